/*
 * Handles a preference click by running the parent listener's handler, then
 * LauncherSetting.updatePreference on the clicked preference, then LauncherSetting.applyPreference
 * with the held activity, so every click updates the preference before applying it.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class TwoFingersUpSettingListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	TwoFingersUpSettingListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		LauncherSetting.updatePreference(preference);
		LauncherSetting.applyPreference(activity, preference);
		// Returning false keeps the click unconsumed, so the framework still runs its default
		// handling, such as launching the preference's intent.
		return false;
	}
}
