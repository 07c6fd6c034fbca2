package com.s8.s8launcher.note8.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports a two-finger rotation to its listener, and holds back the start while isEdgeTouch is
 * true.
 */
public final class TwoFingerRotateDetector extends EdgeTouchHandler {
    private final RotateListener listener;
    private boolean atEdge;

    public TwoFingerRotateDetector(Context paramContext, RotateListener listener) {
        super(paramContext);
        this.listener = listener;
    }

    protected final void onInitialEvent(int paramInt, MotionEvent paramMotionEvent) {
        switch (paramInt) {
            // A second pointer goes down. reset drops events left from an earlier gesture,
            // and startEvent is set before recordMove because recordMove reads it.
            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                this.startEvent = MotionEvent.obtain(paramMotionEvent);
                this.eventDelta = 0L;
                recordMove(paramMotionEvent);
                // While atEdge is true, onRotateStart waits for a move that isEdgeTouch no
                // longer matches.
                this.atEdge = isEdgeTouch(paramMotionEvent);
                if (!this.atEdge) {
                    // The listener's answer decides whether tracking begins.
                    this.inGesture = this.listener.onRotateStart(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.atEdge) {
                    this.atEdge = isEdgeTouch(paramMotionEvent);
                    if (!this.atEdge) {
                        this.inGesture = this.listener.onRotateStart(this);
                    }
                }
            default:
                break;
        }
    }

    protected final void onTrackingEvent(int paramInt, MotionEvent paramMotionEvent) {
        switch (paramInt) {
            // A pointer goes up. The move is recorded before onRotateEnd so the listener
            // sees final values. A cancel ends without recording.
            case MotionEvent.ACTION_POINTER_UP:
                recordMove(paramMotionEvent);
                if (!this.atEdge) {
                    this.listener.onRotateEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!this.atEdge) {
                    this.listener.onRotateEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                recordMove(paramMotionEvent);
                // Rebases when pressure stays above 67% of the start pressure and the listener
                // agrees, for example 0.5 / 0.7 ≈ 0.71.
                if ((this.currentPressure / this.startPressure > 0.67F) && (this.listener.shouldRebase())) {
                    this.startEvent.recycle();
                    this.startEvent = MotionEvent.obtain(paramMotionEvent);
                }
            default:
                break;
        }
    }

    protected final void reset() {
        super.reset();
        this.atEdge = false;
    }

    public final float getStartAngle() {
        // Converts atan2 radians to degrees in the range -180 to 180. dy 1 with dx 0 gives 90.
        return (float) (180.0D * Math.atan2(this.prevDeltaY, this.prevDeltaX) / Math.PI);
    }

    public final float getCurrentAngle() {
        return (float) (180.0D * Math.atan2(this.deltaY, this.deltaX) / Math.PI);
    }
}
