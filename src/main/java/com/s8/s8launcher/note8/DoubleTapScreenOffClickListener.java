/*
 * Click handler for the double-tap screen-off option. It reads the setting's two toggle
 * preferences after the shared click handling and either requests access or reports that neither
 * toggle is on.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class DoubleTapScreenOffClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    DoubleTapScreenOffClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        // Checking the secondary toggle requests access with code 1002 and clears it at once;
        // unchecking with primary also off calls onNoneChecked.
        if (this.setting.secondaryTogglePreference.isChecked()) {
            LauncherSetting.requestAccess(this.setting, 1002);
            this.setting.secondaryTogglePreference.setChecked(false);
        } else if (!this.setting.primaryTogglePreference.isChecked()) {
            this.setting.onNoneChecked(this.setting);
        }
        // Reports the click handled in every branch, so no default click processing follows.
        return true;
    }
}
