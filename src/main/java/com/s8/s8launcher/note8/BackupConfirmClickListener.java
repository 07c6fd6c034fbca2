/*
 * Dialog button handler that backs up the launcher settings through AppSettings, using the
 * settings activity as the argument. Both the dialog and the button index are ignored, so any
 * button it is attached to starts the backup.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class BackupConfirmClickListener implements DialogInterface.OnClickListener {
    final LauncherSetting launcherSetting;

    BackupConfirmClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppSettings.backupSettings(this.launcherSetting);
    }
}
