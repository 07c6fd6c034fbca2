/*
 * Handles a preference click by running the parent listener's handler, then the activity's static
 * reportPreferenceClick on the preference, then openAppChooser on the held activity for that same
 * preference, always in this order.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class TwoFingersUpChooserListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	TwoFingersUpChooserListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		GestureAndButtonsPrefActivity.reportPreferenceClick(preference);
		this.activity.openAppChooser(preference);
		// Returning true marks the click as handled, so the framework skips its default handling
		// after the chooser opens.
		return true;
	}
}
