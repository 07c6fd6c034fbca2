/*
 * Click listener for a settings row. After the base logging, it passes the row to
 * LauncherSetting's static handler, then asks the settings screen to open that row.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class NotificationsScreenClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    NotificationsScreenClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        this.setting.openPreference(preference);
        // The row's work is done by now, so the click is always reported as handled.
        return true;
    }
}
