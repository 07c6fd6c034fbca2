/*
 * Handles a preference click by first calling the parent listener's handler, then the activity's
 * static reportPreferenceClick, and finally the held activity's openAppChooser, passing the same
 * clicked preference to each step.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class TwoFingersRotateCcwChooserListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	TwoFingersRotateCcwChooserListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		GestureAndButtonsPrefActivity.reportPreferenceClick(preference);
		this.activity.openAppChooser(preference);
		// Returning true consumes the click, so once the chooser is open the framework does no
		// default handling of its own.
		return true;
	}
}
