/*
 * Handles a preference click by running the parent listener's handler, then
 * LauncherSetting.updatePreference on the preference, then LauncherSetting.applyPreference with
 * the held activity, so updating always comes before applying for every click received.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class TwoFingersDownSettingListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	TwoFingersDownSettingListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		LauncherSetting.updatePreference(preference);
		LauncherSetting.applyPreference(activity, preference);
		// Returning false lets the framework continue its default click handling, such as starting
		// any intent attached to this preference.
		return false;
	}
}
