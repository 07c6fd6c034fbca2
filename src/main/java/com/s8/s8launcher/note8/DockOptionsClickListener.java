/*
 * Opens the shared options dialog with the dock option set from LauncherSetting. The desktop and
 * drawer options listeners take the same path with their own sets, and the click counts as
 * handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class DockOptionsClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    DockOptionsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.showOptionsDialog(this.launcherSetting, this.launcherSetting.dockOptions);
        return true;
    }
}
