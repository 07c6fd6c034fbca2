/*
 * Turns on the swipe-down gesture when a dialog button is pressed. It sets the static
 * Workspace.hasSwipeAction flag, stores "1" under the swipe-down key, shows the matching label and
 * checks the checkbox.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class SwipeDownClickListener implements DialogInterface.OnClickListener {
	final LauncherSetting setting;
	final CheckBoxPreference checkBox;

	SwipeDownClickListener(LauncherSetting launchersetting, CheckBoxPreference checkboxpreference) {
		setting = launchersetting;
		checkBox = checkboxpreference;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Workspace.hasSwipeAction = true;
		AppSettings.setStringPref(setting, "pref_guesture_swipe_down", "1");
		String labels[] = setting.getResources().getStringArray(R.array.gesture_action_labels);
		// Index 1 lines up with the stored value "1", so the label array needs at least two
		// entries.
		setting.swipeDownPref.setSummary(labels[1]);
		checkBox.setChecked(true);
	}
}
