/*
 * Handles a preference click by running the parent listener's handler, then updating the
 * preference with LauncherSetting.updatePreference and applying it with
 * LauncherSetting.applyPreference against the held activity, so the apply step always follows the
 * update.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class TwoFingersRotateCcwSettingListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	TwoFingersRotateCcwSettingListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		LauncherSetting.updatePreference(preference);
		LauncherSetting.applyPreference(activity, preference);
		// Returning false leaves the click unhandled, so the framework carries on with its default
		// handling, such as the preference's intent.
		return false;
	}
}
