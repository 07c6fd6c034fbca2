/*
 * Puts the settings reset behind a confirmation dialog. Clicking the preference only shows the
 * dialog, and the reset itself runs in ResetClickListener when OK is pressed.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.preference.Preference;

import com.s8.s8launcher.note8.util.DialogUtils;

final class ResetConfirmClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ResetConfirmClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        // Cancel has no listener and only dismisses the dialog, so nothing changes unless OK is
        // chosen. The builder is handed to DialogUtils.showDialog without being built.
        DialogUtils.showDialog(this.launcherSetting, new AlertDialog.Builder(this.launcherSetting).setTitle(R.string.reset_settings_title).setMessage(R.string.reset_settings_message).setPositiveButton(R.string.ok, new ResetClickListener(this.launcherSetting)).setNegativeButton(R.string.cancel, null));
        return true;
    }
}
