/*
 * Opens the app chooser for the swipe-down gesture preference, after logging the click through the
 * activity's reportPreferenceClick.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class SwipeDownChooserListener extends MyOnPreferenceClickListener {

    final GestureAndButtonsPrefActivity activity;

    SwipeDownChooserListener(GestureAndButtonsPrefActivity act) {
        activity = act;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        super.onPreferenceClick(p);
        GestureAndButtonsPrefActivity.reportPreferenceClick(p);
        activity.openAppChooser(p);
        // True marks the click as handled, so onPreferenceTreeClick is not called.
        return true;
    }
}
