/*
 * Shows a confirmation dialog on a preference click. The dialog is built with the app's alert
 * theme and uses the hide-notification title and message. Its positive button goes to a
 * VersionNameClickListener that is built with this listener.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.preference.Preference;

import com.s8.s8launcher.note8.util.DialogUtils;

final class ConfirmDialogClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    ConfirmDialogClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.setting, R.style.AlertDialogTheme);
        // Only a positive button is set, so the dialog has no explicit cancel button.
        builder.setTitle(R.string.hide_notification_title).setMessage(R.string.hide_notification_message).setPositiveButton(R.string.open_settings, new VersionNameClickListener(this));
        DialogUtils.showDialog(this.setting, builder);
        // Returns true so the click counts as handled.
        return true;
    }
}
