/*
 * Handles a preference click by first running the parent listener's handler, then updating the
 * preference through LauncherSetting.updatePreference and applying it with
 * LauncherSetting.applyPreference against the held activity, in that fixed order for each click.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class LongPressMenuSettingListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	LongPressMenuSettingListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		LauncherSetting.updatePreference(preference);
		LauncherSetting.applyPreference(activity, preference);
		// Returning false lets the framework proceed with its default click handling, such as
		// launching the intent set on this preference.
		return false;
	}
}
