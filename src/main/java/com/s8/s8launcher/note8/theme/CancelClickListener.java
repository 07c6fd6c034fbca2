/*
 * Negative-button handler for the apply-theme dialog: closes the activity without applying
 * anything or setting a result.
 */
package com.s8.s8launcher.note8.theme;

import android.content.DialogInterface;

final class CancelClickListener implements
        android.content.DialogInterface.OnClickListener {
    final IconThemeApplyActivity activity;
    CancelClickListener(IconThemeApplyActivity apply) {
        activity = apply;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
