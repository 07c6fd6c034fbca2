/*
 * Handles a preference click by running the parent listener's handler, then the activity's static
 * reportPreferenceClick on the preference, then the held activity's openAppChooser on that same
 * preference, always in that order.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class DesktopDoubleTapChooserListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	DesktopDoubleTapChooserListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		GestureAndButtonsPrefActivity.reportPreferenceClick(preference);
		this.activity.openAppChooser(preference);
		// The click is reported first, then the chooser opens; true tells the framework the click
		// needs no further handling.
		return true;
	}
}
