/*
 * Posts the ClockWidget's ticker for each broadcast it receives, so the hands are redrawn right
 * away rather than waiting for the next one-second repost.
 */
package com.s8.s8launcher.note8.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    final ClockWidget widget;

    TimeTickReceiver(ClockWidget clockWidget) {
        this.widget = clockWidget;
    }

    public final void onReceive(Context context, Intent intent) {
        this.widget.handler.post(this.widget.ticker);
    }
}
