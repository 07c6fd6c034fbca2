/*
 * Schedules a LongPressChecker on the view after the catalog's long-press timeout. cancel removes
 * it, and isLongPressTriggered reports whether a handled long click fired since the last start or
 * cancel.
 */
package com.s8.s8launcher.note8;

import android.view.View;

/**
 * Helps tracking the longClick gesture for long-press in Launcher.
 *
 */
public final class LongPressHelper {

    View view;
    boolean longPressTriggered;
    private LongPressChecker pendingCheck;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public final void start() {
        this.longPressTriggered = false;
        if (this.pendingCheck == null) {
            this.pendingCheck = new LongPressChecker(this);
        }
        // The checker is reused across starts until cancel drops it, so a second start without
        // cancel posts it twice.
        this.view.postDelayed(this.pendingCheck, AppCatalog.getInstance().getLongPressTimeout());
    }

    public final void cancel() {
        this.longPressTriggered = false;
        if (this.pendingCheck != null) {
            this.view.removeCallbacks(this.pendingCheck);
            this.pendingCheck = null;
        }
    }

    public final boolean isLongPressTriggered() {
        return this.longPressTriggered;
    }
}
