/*
 * Opens the unread badge dialog on the settings screen when its preference is clicked, passing the
 * activity itself. This comes after the shared base handling and click tracking, and the click is
 * reported as handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class UnreadBadgeClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    UnreadBadgeClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        this.launcherSetting.showUnreadBadgeDialog(this.launcherSetting);
        return true;
    }
}
