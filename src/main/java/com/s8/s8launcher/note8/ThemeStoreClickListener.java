/*
 * Opens the theme store through KKStoreTabHostActivity.launch with the settings activity when its
 * preference is clicked. This comes after the shared base handling and click tracking, and the
 * click counts as handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.theme.store.KKStoreTabHostActivity;

final class ThemeStoreClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ThemeStoreClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        KKStoreTabHostActivity.launch(this.launcherSetting);
        return true;
    }
}
