/*
 * Restarts a ClockWidget's ticker and time-tick receiver when the screen turns on and stops the
 * time ticks when it turns off.
 */
package com.s8.s8launcher.note8.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenReceiver extends BroadcastReceiver {
    final ClockWidget widget;

    ScreenReceiver(ClockWidget clockWidget) {
        this.widget = clockWidget;
    }

    /**
     * Screen on resumes only when the window is VISIBLE; screen off drops only the time
     * receiver.
     */
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // Window visibility is checked so a widget on a hidden window does not restart its
            // ticker.
            if (this.widget.getWindowVisibility() == View.VISIBLE) {
                if (!(this.widget.ticker == null || this.widget.handler == null)) {
                    this.widget.handler.post(this.widget.ticker);
                }
                this.widget.registerTimeTick();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // The ticker's own one-second repost chain is left running here.
            this.widget.unregisterTimeTick();
        }
    }
}
