/*
 * Click listener for another settings row. It logs through the base class, lets LauncherSetting's
 * static handler see the row, then has the settings screen open the row.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class ProScreenClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    ProScreenClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        this.setting.openPreference(preference);
        return true;
    }
}
