/*
 * Opens the restore dialog of the settings screen when its preference is clicked, after the shared
 * base handling and click tracking. It passes no activity argument and reports the click as
 * handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class RestoreClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    RestoreClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.showRestoreDialog();
        return true;
    }
}
