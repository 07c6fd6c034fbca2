/*
 * Opens help page 201 through LauncherSetting. Unlike the guide and tips listeners, it tracks the
 * click and returns true, so the preference's own click handling does not run.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class TutorialClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    TutorialClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.openHelpPage(this.launcherSetting, 201);
        return true;
    }
}
