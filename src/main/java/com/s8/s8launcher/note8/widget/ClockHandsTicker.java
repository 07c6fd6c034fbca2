package com.s8.s8launcher.note8.widget;

import java.util.Calendar;

final class ClockHandsTicker implements Runnable {
    final ClockWidget widget;

    ClockHandsTicker(ClockWidget clockWidget) {
        this.widget = clockWidget;
    }

    public final void run() {
        // Example: at 3:30:00 the hour hand is 210 / 2 = 105 degrees, the minute hand 180 and the
        // second hand 0.
        int[] layoutXY = new int[2];
        this.widget.getLocationInWindow(layoutXY);
        // Only rotate the hands while the widget lies within the screen.
        if (layoutXY[0] > 0 && layoutXY[0] <= this.widget.screenWidth && layoutXY[1] > 0 && layoutXY[1] <= this.widget.screenHeight) {
            // HOUR runs 0 to 11, so the hour hand covers 360 degrees in twelve hours.
            int hour = Calendar.getInstance().get(Calendar.HOUR);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            int second = Calendar.getInstance().get(Calendar.SECOND);
            this.widget.hourHand.setRotation((((float) ((hour * 60) + minute)) / 2.0f) + (second / 120.0f));
            this.widget.minuteHand.setRotation((minute * 6) + (second / 10.0f));
            this.widget.secondHand.setRotation((float) (second * 6));
            this.widget.invalidate();
        }
        // Reposts every second even off screen, so the hands are current again once the widget
        // returns. The repost goes through the widget's handler, the one ClockWidget removes the
        // ticker from when it is hidden or detached (a post through the view could not be removed
        // there, and each new start added one more ticker).
        this.widget.handler.postDelayed(this, 1000);
    }
}
