/*
 * Opens help page 206 through LauncherSetting, just as GuideClickListener does with 205. It skips
 * click tracking and returns false, so the preference's default click handling still runs.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class TipsClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    TipsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        this.launcherSetting.openHelpPage(this.launcherSetting, 206);
        return false;
    }
}
