/*
 * Dialog button handler that passes the integer fixed at construction to
 * LauncherSetting.applyIntSetting, ignoring which button was pressed. Each distinct value
 * therefore needs its own instance.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

final class IntSettingClickListener implements DialogInterface.OnClickListener {
    final LauncherSetting launcherSetting;

    final int value;

    IntSettingClickListener(LauncherSetting launcherSetting, int value) {

        this.launcherSetting = launcherSetting;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.launcherSetting.applyIntSetting(this.launcherSetting, this.value);
    }
}
