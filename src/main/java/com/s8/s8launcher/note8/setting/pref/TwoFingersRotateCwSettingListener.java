/*
 * Handles a preference click in three steps: the parent listener's handler,
 * LauncherSetting.updatePreference on the preference, then LauncherSetting.applyPreference with
 * the held activity, keeping updating ahead of applying so the applied setting reflects the
 * update.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class TwoFingersRotateCwSettingListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	TwoFingersRotateCwSettingListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		LauncherSetting.updatePreference(preference);
		LauncherSetting.applyPreference(activity, preference);
		// Returning false does not consume the click, so the framework's default handling, such as
		// starting the preference's intent, still runs.
		return false;
	}
}
