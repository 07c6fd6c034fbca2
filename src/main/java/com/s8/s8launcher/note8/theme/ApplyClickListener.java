/*
 * Positive-button handler for the apply-theme confirmation dialog: it starts applying the theme,
 * reports RESULT_OK and closes the activity.
 */
package com.s8.s8launcher.note8.theme;

import android.app.Activity;
import android.content.DialogInterface;

final class ApplyClickListener implements
        android.content.DialogInterface.OnClickListener {
    final IconThemeApplyActivity activity;
    ApplyClickListener(IconThemeApplyActivity apply) {
        activity = apply;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The theme is applied before the result is set; applyTheme returns at once after posting
        // its work.
        activity.applyTheme();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
