/*
 * Saves the text scale when a dialog button is clicked, mapping the seek bar's progress to a scale
 * factor.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class ApplyScaleListener implements DialogInterface.OnClickListener {
	final SeekBar bar;

	ApplyScaleListener(LauncherSetting setting, Activity ac, SeekBar bar) {
		this.bar = bar;
		activity = ac;
		this.setting = setting;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The seek bar covers 50% to 150%.
		float pro = (float) ((50 + bar.getProgress()) / 100.0);
		// For example, progress 30 gives (50 + 30) / 100 = 0.8f, and that value is stored.
		AppSettings.setTextScale(activity, pro);
	}

	final LauncherSetting setting;

	final Activity activity;
}
