/*
 * Opens help page 205 through LauncherSetting. Unlike most listeners here, it skips click tracking
 * and returns false, which leaves the preference's own click handling free to run as well.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class GuideClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    GuideClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        this.launcherSetting.openHelpPage(this.launcherSetting, 205);
        return false;
    }
}
