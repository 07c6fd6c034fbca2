/*
 * Runs AdUtils.cleanup with the settings activity when its preference is clicked. This happens
 * after the shared base handling and click tracking, and the click is reported as handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.util.AdUtils;

final class CleanupClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    CleanupClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        AdUtils.cleanup(this.launcherSetting);
        return true;
    }
}
