/*
 * Closes the chooser without calling saveSelection, so no setting is written and the earlier
 * choice stays.
 */
package com.s8.s8launcher.note8.hide;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ChoseNotificationAppActivity activity;

    CancelClickListener(final ChoseNotificationAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
