/*
 * Shows a feedback dialog whose send button hands off to FeedbackSendClickListener. That listener
 * holds a reference to this one so it can reach the settings activity when the user confirms.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.preference.Preference;

import com.s8.s8launcher.note8.util.DialogUtils;

final class FeedbackClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    FeedbackClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        // The builder is passed to DialogUtils.showDialog without being built. Cancel has no
        // listener, so it only dismisses the dialog and nothing is sent.
        DialogUtils.showDialog(this.launcherSetting, new AlertDialog.Builder(this.launcherSetting).setTitle(R.string.feedback_title).setMessage(R.string.feedback_message).setPositiveButton(R.string.feedback_send, new FeedbackSendClickListener(this)).setNegativeButton(R.string.cancel, null));
        return true;
    }
}
