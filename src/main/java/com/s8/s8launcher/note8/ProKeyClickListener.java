/*
 * Launches a separate fixed package through AdUtils when its preference is clicked. Unlike most
 * listeners here, it skips click tracking, and it reports the click as handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.util.AdUtils;

final class ProKeyClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ProKeyClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        AdUtils.launchPackage(this.launcherSetting, "com.s8.s8launcher.note8.prokey");
        return true;
    }
}
