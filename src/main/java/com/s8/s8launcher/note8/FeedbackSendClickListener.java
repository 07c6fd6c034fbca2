/*
 * Sends the feedback email when the dialog's send button is pressed. It reaches the activity
 * through the FeedbackClickListener that created it, and it ignores which button was pressed.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

import com.s8.s8launcher.note8.util.AdUtils;

final class FeedbackSendClickListener implements DialogInterface.OnClickListener {
    final FeedbackClickListener clickListener;

    FeedbackSendClickListener(FeedbackClickListener feedbackClickListener) {
        this.clickListener = feedbackClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The subject and body come from string resources, so they follow the app's current
        // locale.
        AdUtils.sendEmail(this.clickListener.launcherSetting, "feedback@mail.example", this.clickListener.launcherSetting.getString(R.string.feedback_subject), this.clickListener.launcherSetting.getString(R.string.feedback_body));
    }
}
