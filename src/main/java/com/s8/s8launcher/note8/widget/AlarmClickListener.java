/*
 * Launches the clock app intent found by ClockWidget when its minute hand is tapped, and does
 * nothing if no such app was found.
 */
package com.s8.s8launcher.note8.widget;

import android.view.View;

final class AlarmClickListener implements View.OnClickListener {
    final ClockWidget widget;

    AlarmClickListener(ClockWidget clockWidget) {
        this.widget = clockWidget;
    }

    public final void onClick(View v) {
        if (this.widget.alarmIntent != null) {
            // Start failures are caught and ignored, so a tap never throws out of the click
            // handler.
            try {
                this.widget.getContext().startActivity(this.widget.alarmIntent);
            } catch (Exception e) {
            }
        }
    }
}
