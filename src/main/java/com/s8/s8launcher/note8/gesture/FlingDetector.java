package com.s8.s8launcher.note8.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns a finished touch sequence into a vertical fling direction.
 */
public final class FlingDetector {
    private FlingListener listener = null;
    private final int maxVelocity = ViewConfiguration.getMaximumFlingVelocity();
    private VelocityTracker velocityTracker = null;

    public final void setListener(FlingListener onFlingListener) {
        this.listener = onFlingListener;
    }

    public final void onMotionEvent(MotionEvent motionEvent) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(motionEvent);

        int i = motionEvent.getAction();
        // Velocity is read only at ACTION_UP.
        if (MotionEvent.ACTION_UP == i) {
            // Velocity is in pixels per second, capped at maxVelocity.
            this.velocityTracker.computeCurrentVelocity(1000, this.maxVelocity);
            int velocityX = (int) this.velocityTracker.getXVelocity();
            int velocityY = (int) this.velocityTracker.getYVelocity();
            StringBuilder localStringBuilder = new StringBuilder().append("velocityX=").append(velocityX)
                    .append("//").append("velocityY=").append(velocityY);

            if (this.listener != null) {
                // 4 for a downward fling, 3 for an upward one, 0 otherwise
                int direction = 0;
                // For example, vx 50 and vy 800 give 4, and vy -800 gives 3. vx 1000 and vy 500
                // give 0, because the vertical speed must exceed the horizontal one. The speeds
                // are compared without their signs, so a sideways page swipe (vx -2000, vy 250)
                // gives 0.
                if ((Math.abs(velocityY) > Math.abs(velocityX)) && (velocityY > 200)) {
                    direction = 4;
                } else if ((Math.abs(velocityY) > Math.abs(velocityX)) && (velocityY < -200)) {
                    direction = 3;
                }
                this.listener.onFling(direction);
            }

            if (this.velocityTracker != null) {
                // The tracker is released after each lift, and the next event obtains a new one.
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
    }
}
