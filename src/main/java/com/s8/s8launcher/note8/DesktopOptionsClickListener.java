/*
 * Opens the shared options dialog with the desktop option set held by LauncherSetting. The dock
 * and drawer listeners call the same method with their own sets, so a change to that method
 * affects all three.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class DesktopOptionsClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    DesktopOptionsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.showOptionsDialog(this.launcherSetting, this.launcherSetting.desktopOptions);
        return true;
    }
}
