/*
 * Opens the dock icons dialog on the settings screen when its preference is clicked. This comes
 * after the shared base handling and click tracking, and the click is reported as handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class DockIconsClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    DockIconsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.showDockIconsDialog(this.launcherSetting);
        return true;
    }
}
