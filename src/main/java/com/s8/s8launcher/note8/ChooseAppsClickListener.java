package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class ChooseAppsClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ChooseAppsClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        // Passes the list from AppSettings.getSelectedApps and a string resource (mode 33, package names);
        // ChooseAppsEmptyClickListener passes an empty list instead.
        ChoseAppsActivity.startForResult(this.launcherSetting, AppSettings.getSelectedApps(this.launcherSetting), this.launcherSetting.getString(R.string.choose_apps_title), 33);
        return true;
    }
}
