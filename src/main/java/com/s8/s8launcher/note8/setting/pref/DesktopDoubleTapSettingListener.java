/*
 * Handles a preference click by running the parent listener's handler, then
 * LauncherSetting.updatePreference on the preference and LauncherSetting.applyPreference with the
 * held activity, so the apply step always sees the preference after it has been updated.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class DesktopDoubleTapSettingListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	DesktopDoubleTapSettingListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		LauncherSetting.updatePreference(preference);
		LauncherSetting.applyPreference(activity, preference);
		// Returning false leaves the click unconsumed, so the framework goes on with its default
		// handling, such as starting the preference's intent.
		return false;
	}
}
