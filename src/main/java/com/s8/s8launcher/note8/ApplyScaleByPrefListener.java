/*
 * Saves one of three icon scales when a dialog button is clicked, picking which one by the
 * identity of the preference the dialog was opened for.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;
import android.widget.SeekBar;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class ApplyScaleByPrefListener implements DialogInterface.OnClickListener {
	final SeekBar bar;

	ApplyScaleByPrefListener(LauncherSetting setting, Preference preference,
			Activity ac, SeekBar seekBar) {
		this.preference = preference;
		this.bar = seekBar;
		this.activity = ac;
		this.setting = setting;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Preferences are compared by reference with the setting screen's fields, and a preference
		// that matches none of them saves nothing.
		if (preference == setting.iconScalePref) {
			// The progress is offset by 50, so progress 0 gives 0.5f and progress 100 gives 1.5f;
			// the other two branches use the same mapping.
			float pro = (float) ((50 + bar.getProgress()) / 100.0);
			AppSettings.setIconScale(activity, pro);
		} else if (preference == setting.dockIconScalePref) {
			float pro = (float) ((50 + bar.getProgress()) / 100.0);
			AppSettings.setDockIconScale(activity, pro);
		} else if (preference == setting.drawerIconScalePref) {
			float pro = (float) ((50 + bar.getProgress()) / 100.0);
			AppSettings.setDrawerIconScale(activity, pro);
		}
	}

	final Activity activity;

	final LauncherSetting setting;

	final Preference preference;
}
