/*
 * Opens the desktop grid dialog of the settings screen when its preference is clicked, passing the
 * activity itself. This comes after the shared base handling and click tracking, and the click
 * counts as handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class DesktopGridClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    DesktopGridClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.showDesktopGridDialog(this.launcherSetting);
        return true;
    }
}
