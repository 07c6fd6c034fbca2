/*
 * Opens the app chooser for the sidebar camera slot. After the shared click handling, it starts
 * ChoseNotificationAppActivity with the value stored under "pref_sidebar_camera" and with that
 * same key.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.hide.ChoseNotificationAppActivity;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class SidebarCameraAppClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    SidebarCameraAppClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        // The current value is read with AppSettings.getString under the same key string that is
        // then passed to the activity.
        ChoseNotificationAppActivity.start(this.setting, AppSettings.getString(this.setting, "pref_sidebar_camera"), "pref_sidebar_camera");
        return true;
    }
}
