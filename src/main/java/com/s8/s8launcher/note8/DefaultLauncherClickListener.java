/*
 * Starts the default-launcher flow from the settings screen. It logs a debug event, asks
 * LauncherSetting to set the default launcher, and then refreshes how the screen shows that state.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.util.Slog;

final class DefaultLauncherClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    DefaultLauncherClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        Slog.log("default_launcher", "default_launcher1");
        LauncherSetting.setDefaultLauncher(this.launcherSetting);
        // The refresh runs as soon as the request returns, so it shows whatever state holds at
        // that moment.
        this.launcherSetting.refreshDefaultLauncherState();
        return true;
    }
}
