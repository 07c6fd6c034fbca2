/*
 * Opens the shared options dialog with the drawer option set from LauncherSetting. It differs from
 * the desktop and dock options listeners only in which field it passes, and it reports the click
 * as handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class DrawerOptionsClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    DrawerOptionsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.showOptionsDialog(this.launcherSetting, this.launcherSetting.drawerOptions);
        return true;
    }
}
