/*
 * Handles a preference click in three steps: the parent listener's handler, the activity's static
 * reportPreferenceClick on the preference, and the held activity's openAppChooser for the same
 * preference, always in that order.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class PinchOutChooserListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	PinchOutChooserListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		GestureAndButtonsPrefActivity.reportPreferenceClick(preference);
		this.activity.openAppChooser(preference);
		// Returning true consumes the click, so no default framework handling follows the report
		// and the opened chooser.
		return true;
	}
}
