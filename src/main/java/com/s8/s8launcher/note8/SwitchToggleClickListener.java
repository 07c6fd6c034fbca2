/*
 * After the shared click handling, calls onToggleChecked on the settings screen when its
 * hide-status-bar check box is checked. Unchecking the box triggers nothing here.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class SwitchToggleClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    SwitchToggleClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        // This reads the screen's hideStatusBarPref field, not the clicked preference passed in.
        if (this.setting.hideStatusBarPref.isChecked()) {
            this.setting.onToggleChecked();
        }
        return true;
    }
}
