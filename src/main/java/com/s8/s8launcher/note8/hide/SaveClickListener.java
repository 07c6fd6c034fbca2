/*
 * Saves first, then closes the chooser; saveSelection catches its own exceptions, so finish runs
 * even when saving fails.
 */
package com.s8.s8launcher.note8.hide;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    final ChoseNotificationAppActivity activity;

    SaveClickListener(final ChoseNotificationAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.saveSelection();
        this.activity.finish();
    }
}
