/*
 * Base for multi-touch gesture detectors. handleEvent masks the action and sends it to
 * onInitialEvent until a subclass sets inGesture, then to onTrackingEvent. Shared state holds
 * copies of the start and latest events, the time between them and their pressures; recordMove
 * fills it and reset releases it. A subclass must set startEvent before its first recordMove,
 * because recordMove reads it.
 */
package com.s8.s8launcher.note8.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchGestureBase {
    protected final Context context;
    protected boolean inGesture;
    protected MotionEvent lastEvent;
    protected MotionEvent startEvent;
    protected long eventDelta;
    protected float startPressure;
    protected float currentPressure;

    public TouchGestureBase(Context paramContext) {
        this.context = paramContext;
    }

    public final boolean handleEvent(MotionEvent paramMotionEvent) {
        boolean bool = true;
        // Masking removes the pointer index bits, so a second or third pointer going down both
        // read as ACTION_POINTER_DOWN.
        int i = paramMotionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (!this.inGesture) {
            onInitialEvent(i, paramMotionEvent);
        } else {
            onTrackingEvent(i, paramMotionEvent);
        }
        // Returns true for every event, whichever handler ran.
        return bool;
    }

    protected abstract void onInitialEvent(int paramInt, MotionEvent paramMotionEvent);

    protected abstract void onTrackingEvent(int paramInt, MotionEvent paramMotionEvent);

    protected void recordMove(MotionEvent paramMotionEvent) {
        MotionEvent localMotionEvent = this.startEvent;
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }
        // The event is copied because the caller may reuse its event after dispatch; the previous
        // copy is recycled first.
        this.lastEvent = MotionEvent.obtain(paramMotionEvent);
        this.eventDelta = (paramMotionEvent.getEventTime() - localMotionEvent.getEventTime());

        // Pressure is read at each event's action index; for a move that index is 0, the first
        // pointer.
        this.currentPressure = paramMotionEvent.getPressure(paramMotionEvent.getActionIndex());
        this.startPressure = localMotionEvent.getPressure(localMotionEvent.getActionIndex());
    }

    protected void reset() {
        if (this.startEvent != null) {
            this.startEvent.recycle();
            this.startEvent = null;
        }

        if (this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }

        // Clearing inGesture sends the next events back to onInitialEvent.
        this.inGesture = false;
    }
}
