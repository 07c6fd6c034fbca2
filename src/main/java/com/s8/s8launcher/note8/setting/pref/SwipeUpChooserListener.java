/*
 * Handles a preference click by calling the parent listener's handler, reporting the preference
 * through the activity's static reportPreferenceClick, and then having the held activity open its
 * app chooser for that preference.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class SwipeUpChooserListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	SwipeUpChooserListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		GestureAndButtonsPrefActivity.reportPreferenceClick(preference);
		this.activity.openAppChooser(preference);
		// Returning true consumes the click, so the framework adds no default handling once the
		// app chooser has been opened.
		return true;
	}
}
