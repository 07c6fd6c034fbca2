/*
 * Opens the about page when its preference is clicked. It runs the base click handling, then
 * records the click through LauncherSetting, then calls openAbout with the activity as its own
 * argument, and reports the click as handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class AboutClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    AboutClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.openAbout(this.launcherSetting);
        return true;
    }
}
