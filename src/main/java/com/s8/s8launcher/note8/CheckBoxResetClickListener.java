/*
 * Click handler for a preference. After the shared click handling, it passes false to
 * AppSettings.setFlag for the settings screen, but only while the check box it was built with is
 * checked.
 */
package com.s8.s8launcher.note8;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class CheckBoxResetClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;
    final CheckBoxPreference preference;

    CheckBoxResetClickListener(LauncherSetting setting, CheckBoxPreference preference) {
        super();
        this.setting = setting;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        // This reads the check box given at construction, not the preference passed in, so the two
        // may be different objects.
        if (this.preference.isChecked()) {
            AppSettings.setFlag(this.setting, false);
        }
        return true;
    }
}
