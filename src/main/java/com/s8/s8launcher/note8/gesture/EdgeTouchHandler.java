/*
 * Tracks a two-pointer gesture and tests whether a pointer lies within the system edge slop of the
 * screen border. recordMove compares the vector from pointer 0 to pointer 1 in the gesture's start
 * event with the same vector in the current event, so subclasses can see how the spread changed.
 * isEdgeTouch uses screen coordinates checked against the current display size.
 */
package com.s8.s8launcher.note8.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Handles two-pointer touches and detects touches near the screen edges. If a pointer touches
 * either X or Y edge, it's counted as edge touch.
 *
 */
public abstract class EdgeTouchHandler extends TouchGestureBase {
    /**
     * Scaled edge slop in pixels from ViewConfiguration; it sets both the low and the high bounds
     * of the edge test.
     */
    private final float edgeSlop;
    protected float deltaX, deltaY;
    protected float prevDeltaX, prevDeltaY;
    private float maxX, maxY;
    private float initialX, initialY;

    public EdgeTouchHandler(final Context context) {
        super(context);
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    protected abstract void onTrackingEvent(final int action, final MotionEvent event);

    @Override
    protected abstract void onInitialEvent(final int action,
            final MotionEvent currentEvent);

    /**
     * Both startEvent and trackingEvent must hold at least two pointers, because index 1 is read
     * from each. Example: start pointers at (100,200) and (300,250) give prevDelta (200,50), and
     * current pointers at (90,200) and (400,260) give delta (310,60).
     */
    @Override
    protected void recordMove(final MotionEvent trackingEvent) {
        super.recordMove(trackingEvent);

        // Save the deltas, so that inheriting classes
        // can compare the previous delta with the new delta
        this.initialX = this.initialY = -1f;
        final MotionEvent startMotion = this.startEvent;
        final float initialX0 = startMotion.getX(0);
        final float initialY0 = startMotion.getY(0);
        final float initialX1 = startMotion.getX(1);
        final float initialY1 = startMotion.getY(1);
        this.prevDeltaX = initialX1 - initialX0;
        this.prevDeltaY = initialY1 - initialY0;
        final float newX0 = trackingEvent.getX(0);
        final float newY0 = trackingEvent.getY(0);
        final float newX1 = trackingEvent.getX(1);
        final float newY1 = trackingEvent.getY(1);
        this.deltaX = newX1 - newX0;
        this.deltaY = newY1 - newY0;
    }

    protected final boolean isEdgeTouch(final MotionEvent event) {
        final DisplayMetrics displaysize = this.context.getResources()
                .getDisplayMetrics();
        // Recomputed on every call so a rotation or size change is picked up; with width 1080 and
        // slop 24, maxX is 1056 and x 1060 counts as an edge.
        this.maxX = displaysize.widthPixels - this.edgeSlop;
        this.maxY = displaysize.heightPixels - this.edgeSlop;

        final float edge = this.edgeSlop;
        final float maxX = this.maxX;
        final float maxY = this.maxY;

        // Pointer 1's raw position is rebuilt as getRawX minus getX, which is the view's screen
        // offset, plus its local x; raw 150, local 50 and pointer 1 at 400 give 500.
        final float x0 = event.getRawX();
        final float y0 = event.getRawY();
        // The second pointer's raw position is 0 when there is no second pointer
        final float x1 = 1 < event.getPointerCount()
                ? event.getRawX() - event.getX() + event.getX(1) : 0;
        final float y1 = 1 < event.getPointerCount()
                ? event.getRawY() - event.getY() + event.getY(1) : 0;

        final boolean first = x0 < edge || y0 < edge
                || x0 > maxX || y0 > maxY;
        final boolean second = x1 < edge || y1 < edge
                || x1 > maxX || y1 > maxY;

        return first || second;
    }
}
