/*
 * Opens the app chooser for the clockwise two-finger rotate preference, after logging the click
 * through the activity's reportPreferenceClick.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class TwoFingersRotateCwChooserListener extends MyOnPreferenceClickListener {

    final GestureAndButtonsPrefActivity activity;

    TwoFingersRotateCwChooserListener(GestureAndButtonsPrefActivity act) {
        activity = act;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        super.onPreferenceClick(p);
        GestureAndButtonsPrefActivity.reportPreferenceClick(p);
        activity.openAppChooser(p);
        // True ends the click here, so the activity's onPreferenceTreeClick is not called.
        return true;
    }
}
