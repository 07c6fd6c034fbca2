package com.s8.s8launcher.note8;

import android.preference.Preference;

import java.util.ArrayList;

final class ChooseAppsEmptyClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ChooseAppsEmptyClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        // Starts from a fresh empty list in mode 34 (new folder, components); the other call
        // uses mode 33 (package names).
        ChoseAppsActivity.startForResult(this.launcherSetting, new ArrayList(), this.launcherSetting.getString(R.string.choose_apps_new_title), 34);
        return true;
    }
}
