/*
 * Warns before the swipe-down option takes effect. If the settings screen's swipe-down check box
 * is checked after the click, a notice dialog appears and the box is unchecked at once. The
 * dialog's OK button goes to a SwipeDownClickListener that is given the same box.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.preference.Preference;

import com.s8.s8launcher.note8.util.DialogUtils;

final class ConfirmUncheckClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    ConfirmUncheckClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        if (this.setting.swipeDownPreference.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.setting);
            builder.setTitle(R.string.notice);
            builder.setMessage(R.string.swipe_down_notice);
            builder.setPositiveButton(R.string.ok, new SwipeDownClickListener(this.setting, this.setting.swipeDownPreference));
            builder.setNegativeButton(R.string.cancel, null);
            DialogUtils.showDialog(this.setting, builder);
            // The box is unchecked while the dialog is still open. Cancel has no listener, so
            // choosing it leaves the box off; only the OK path receives the box again.
            this.setting.swipeDownPreference.setChecked(false);
        }
        return true;
    }
}
