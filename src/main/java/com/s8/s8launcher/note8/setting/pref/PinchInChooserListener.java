/*
 * Handles a preference click by first running the parent listener's handler, then passing the
 * preference to the activity's static reportPreferenceClick, and last asking the held activity to
 * open its app chooser for it.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class PinchInChooserListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	PinchInChooserListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		GestureAndButtonsPrefActivity.reportPreferenceClick(preference);
		this.activity.openAppChooser(preference);
		// The click is reported before the chooser opens; returning true stops the framework's
		// default handling of this preference.
		return true;
	}
}
