/*
 * Opens the language dialog of the settings screen when its preference is clicked. Unlike the
 * other dialog listeners, it passes no activity argument; this comes after the shared handling and
 * tracking.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class LanguageClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LanguageClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.showLanguageDialog();
        return true;
    }
}
