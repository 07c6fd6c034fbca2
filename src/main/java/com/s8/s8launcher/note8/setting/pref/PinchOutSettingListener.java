/*
 * Handles a click on the pinch-out gesture preference by logging it and showing the gesture action
 * chooser through LauncherSetting.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.LauncherSetting;
import com.s8.s8launcher.note8.MyOnPreferenceClickListener;

final class PinchOutSettingListener extends MyOnPreferenceClickListener {

    final GestureAndButtonsPrefActivity activity;

    PinchOutSettingListener(GestureAndButtonsPrefActivity act) {
        activity = act;
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        super.onPreferenceClick(p);
        LauncherSetting.logPreferenceClick(p);
        LauncherSetting.showGestureActionChooser(activity, p);
        // False lets the click go on to the activity's onPreferenceTreeClick, which reports this
        // gated preference.
        return false;
    }
}
