/*
 * Opens the app chooser for the sidebar calculator slot. After the shared click handling, it
 * starts ChoseNotificationAppActivity with the value stored under "pref_sidebar_calculator" and
 * with that same key.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.hide.ChoseNotificationAppActivity;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class SidebarCalculatorAppClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    SidebarCalculatorAppClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        // The key is used twice: AppSettings.getString reads its current value, and the key itself
        // is handed on to the activity.
        ChoseNotificationAppActivity.start(this.setting, AppSettings.getString(this.setting, "pref_sidebar_calculator"), "pref_sidebar_calculator");
        return true;
    }
}
