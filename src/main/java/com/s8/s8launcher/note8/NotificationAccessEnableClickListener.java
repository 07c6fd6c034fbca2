/*
 * After the shared click handling, disables NotificationAccessibilityService when the settings
 * screen's notification check box is unchecked. Checking the box does nothing further here.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s.accessibility.NotificationAccessibilityService;

final class NotificationAccessEnableClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    NotificationAccessEnableClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        if (!this.setting.notificationPreference.isChecked()) {
            // Exceptions from disable are ignored, so the click is still reported as handled.
            try {
                NotificationAccessibilityService.disable(this.setting);
            } catch (Exception e) {
            }
        }
        return true;
    }
}
