/*
 * Detects two-finger pinches. A second pointer going down starts the gesture and records the
 * vertical midpoint of the two pointers, both at the start and at the current event. onPinchStart
 * is called only once isEdgeTouch no longer matches, and its return value decides whether later
 * events go to onTrackingEvent. Pointer-up or cancel calls onPinchEnd and resets. During moves,
 * shouldRebase may let the current event become the new start. The listener reads progress through
 * getStartCenterY and getCurrentCenterY.
 */
package com.s8.s8launcher.note8.gesture;

import android.content.Context;
import android.view.MotionEvent;

public final class PinchDetector extends EdgeTouchHandler {
    private boolean atEdge;
    private float currentCenterY;
    private final PinchListener listener;
    private float startCenterY;

    public PinchDetector(Context paramContext, PinchListener paramPinchListener) {
        super(paramContext);
        this.listener = paramPinchListener;
    }

    /**
     * Runs while inGesture is false, that is, until onPinchStart returns true.
     */
    protected final void onInitialEvent(int paramInt, MotionEvent paramMotionEvent) {
        switch (paramInt) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // reset recycles events left from an earlier gesture. startEvent is set next
                // because recordMove reads it.
                reset();
                this.startEvent = MotionEvent.obtain(paramMotionEvent);
                this.eventDelta = 0L;
                recordMove(paramMotionEvent);
                // While atEdge is true, onPinchStart waits for a move that isEdgeTouch no longer
                // matches.
                this.atEdge = isEdgeTouch(paramMotionEvent);
                if (!this.atEdge) {
                    this.inGesture = this.listener.onPinchStart(this);
                }
                break;
            // Once atEdge is false without an active gesture, moves do nothing. A pinch whose
            // onPinchStart returned false therefore waits for the next pointer down.
            case MotionEvent.ACTION_MOVE:
                if (this.atEdge) {
                    this.atEdge = isEdgeTouch(paramMotionEvent);
                    if (!this.atEdge) {
                        this.inGesture = this.listener.onPinchStart(this);
                    }
                }
            default:
                break;
        }
    }

    protected final void onTrackingEvent(int paramInt, MotionEvent paramMotionEvent) {
        switch (paramInt) {
            // The lift event is recorded before onPinchEnd, so the listener reads the final
            // midpoint.
            case MotionEvent.ACTION_POINTER_UP:
                recordMove(paramMotionEvent);
                if (!this.atEdge) {
                    this.listener.onPinchEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!this.atEdge) {
                    this.listener.onPinchEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                recordMove(paramMotionEvent);
                // Rebases only when three things hold: current pressure is above 67% of the start
                // pressure, the midpoint has moved more than half a pixel, and the listener
                // agrees. For example, a start pressure of 0.6 and a current pressure of 0.45 give
                // a ratio of 0.75, which passes. Later midpoint changes are then measured from
                // this event.
                if ((this.currentPressure / this.startPressure > 0.67F) &&
                        (Math.abs(this.currentCenterY - this.startCenterY) > 0.5F) && (this.listener.shouldRebase())) {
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
        this.startCenterY = 0.0F;
        this.currentCenterY = 0.0F;
    }

    /**
     * Both midpoints come from pointer indices 0 and 1. The start midpoint is recomputed from
     * startEvent on every call, so pointers at y 100 and 300 give 200.
     */
    protected final void recordMove(MotionEvent paramMotionEvent) {
        super.recordMove(paramMotionEvent);

        MotionEvent localMotionEvent = this.startEvent;
        float f1 = localMotionEvent.getY(0);
        float f2 = localMotionEvent.getY(1);

        this.startCenterY = ((f1 + f2) / 2.0F);

        f1 = paramMotionEvent.getY(0);
        f2 = paramMotionEvent.getY(1);

        this.currentCenterY = ((f1 + f2) / 2.0F);
    }

    /**
     * Both center values read 0 after reset.
     */
    public final float getCurrentCenterY() {
        return this.currentCenterY;
    }

    public final float getStartCenterY() {
        return this.startCenterY;
    }
}
