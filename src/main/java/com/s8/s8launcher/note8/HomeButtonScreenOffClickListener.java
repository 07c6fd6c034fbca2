/*
 * Click handler of the home-button screen-off setting, tied to two toggles of the settings screen.
 * It runs the common click steps and then reacts to the new states of the toggles.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class HomeButtonScreenOffClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    HomeButtonScreenOffClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        // Checking the primary toggle requests access with code 1001 and clears it at once;
        // unchecking with secondary also off calls onNoneChecked.
        if (this.setting.primaryTogglePreference.isChecked()) {
            LauncherSetting.requestAccess(this.setting, 1001);
            this.setting.primaryTogglePreference.setChecked(false);
        } else if (!this.setting.secondaryTogglePreference.isChecked()) {
            this.setting.onNoneChecked(this.setting);
        }
        // Every branch reports the click as handled.
        return true;
    }
}
