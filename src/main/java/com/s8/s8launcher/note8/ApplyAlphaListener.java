/*
 * Saves the drawer alpha when a dialog button is clicked, turning the seek bar's progress into a
 * fraction of one.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class ApplyAlphaListener implements DialogInterface.OnClickListener {
	final SeekBar bar;

	ApplyAlphaListener(LauncherSetting setting, Activity ac, SeekBar seekBar) {
		this.bar = seekBar;
		activity = ac;
		this.setting = setting;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Progress 75 gives 0.75f; the division is done in double and then narrowed to float.
		float pro = (float) (bar.getProgress() / 100.0);
		AppSettings.setAlpha(activity, pro);
	}

	final LauncherSetting setting;

	final Activity activity;
}
