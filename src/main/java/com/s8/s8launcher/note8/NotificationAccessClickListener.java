/*
 * Turns the notification accessibility feature on or off from a check box. Checking the box when
 * the accessibility service is not yet enabled shows a dialog asking for access, whose confirm
 * button goes to AccessibilityClickListener, and the box is unchecked again. Unchecking the box
 * disables NotificationAccessibilityService.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.preference.Preference;

import com.s.accessibility.NotificationAccessibilityService;
import com.s8.s8launcher.note8.util.DeviceUtils;
import com.s8.s8launcher.note8.util.DialogUtils;

final class NotificationAccessClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    NotificationAccessClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        if (this.setting.accessibilityPreference.isChecked()) {
            // The service is matched by its full package/class component string. If it is already
            // enabled, the box simply stays checked.
            if (!DeviceUtils.isAccessibilityServiceEnabled(this.setting, "com.s8.s8launcher.note8/com.s.accessibility.NotificationAccessibilityService")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.setting);
                builder.setTitle(R.string.notification_access_title);
                builder.setMessage(R.string.notification_access_message);
                builder.setPositiveButton(R.string.confirm, new AccessibilityClickListener(this.setting));
                builder.setNegativeButton(R.string.cancel, null);
                DialogUtils.showDialog(this.setting, builder);
                // The box is unchecked at once. Cancel has no listener, so choosing it leaves the
                // preference off.
                this.setting.accessibilityPreference.setChecked(false);
            }
        } else {
            // Any exception from disable is ignored, and the box stays unchecked.
            try {
                NotificationAccessibilityService.disable(this.setting);
            } catch (Exception e) {
            }
        }
        return true;
    }
}
