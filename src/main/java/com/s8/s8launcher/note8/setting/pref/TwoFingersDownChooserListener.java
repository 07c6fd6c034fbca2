/*
 * Handles a preference click by running the parent listener's handler first, then the activity's
 * static reportPreferenceClick on the preference, then openAppChooser on the held activity so the
 * chooser works on the same preference.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class TwoFingersDownChooserListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	TwoFingersDownChooserListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		GestureAndButtonsPrefActivity.reportPreferenceClick(preference);
		this.activity.openAppChooser(preference);
		// Reporting comes before opening the chooser; returning true keeps the framework from
		// applying its default click handling afterwards.
		return true;
	}
}
