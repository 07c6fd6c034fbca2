/*
 * Root view of the home screen; it decides where each touch goes. Blocking takes every touch. A
 * down outside an open widget resize frame closes that frame. A page drag on the workspace comes
 * next, and a DragController drag after that; otherwise touches reach the children. It also tracks
 * where the last touch went down, for long-press cancelling. Children with DragLayer.LayoutParams
 * marked customPosition are re-laid at their own pixel position after the normal frame layout.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The root layer of the home screen (res/layout/launcher.xml): the desktop pages and the hotseat
 * lie in it.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called when the screen goes off: an open widget resize frame closes. */
    void resetState() {
        // Closing the frame is the only reset done here.
        clearResizeFrame();
    }

    /**
     * The counterpart of resetState at the end of a fade (WorkspaceFadeAnimationListener); a
     * closed resize frame is not brought back.
     */
    void applyState() {
    }
    // ---- drag and drop (desktop editing) ----

    /** Where the last touch went down, in this layer. */
    int lastDownX;
    int lastDownY;
    /** A view with its own long-press (in-app widgets) that the gesture went down on. */
    private View touchTarget;
    /**
     * While true, both touch methods consume everything, and nothing reaches the drag or the
     * children.
     */
    private boolean blocking;

    /**
     * Touches go to the drag while one is on. A finger that moves away cancels the long-press of
     * the touch target.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (blocking) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && resizeFrame != null) {
            android.graphics.Rect hit = new android.graphics.Rect();
            resizeFrame.getHitRect(hit);
            // Negative insets grow the rectangle: a 200 × 100 frame accepts downs up to 50 px
            // beyond each side and 25 px above or below before it closes.
            hit.inset(-resizeFrame.getWidth() / 4, -resizeFrame.getHeight() / 4);
            if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
                clearResizeFrame();
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (Launcher.workspace != null) {
                // Every new gesture starts with the workspace's long-press flag cleared.
                Launcher.workspace.longPressGesture = false;
            }
            lastDownX = (int) ev.getX();
            lastDownY = (int) ev.getY();
            // Forgotten on every down; a target is remembered only after setTouchTarget names one
            // during this gesture.
            touchTarget = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchTarget instanceof LongPressCancelable) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Each axis is tested alone: with a slop of 8, a move of 9 px in x alone cancels the
            // press.
            if (Math.abs(ev.getX() - lastDownX) > slop || Math.abs(ev.getY() - lastDownY) > slop) {
                ((LongPressCancelable) touchTarget).cancelPendingPress();
                touchTarget = null;
            }
        }
        // A page drag takes priority over an item drag when both are on.
        if (Launcher.workspace != null && Launcher.workspace.isPageDragging()) {
            Launcher.workspace.onPageDragTouch(ev);
            return true;
        }
        DragController controller = Launcher.workspace != null ? Launcher.workspace.dragController : null;
        if (controller != null && controller.isDragging()) {
            // The event that is taken from the children goes to the drag too.
            controller.onTouchEvent(ev);
            return true;
        }
        // Without a drag the event goes on to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blocking) {
            return true;
        }
        if (Launcher.workspace != null && Launcher.workspace.isPageDragging()) {
            Launcher.workspace.onPageDragTouch(ev);
            return true;
        }
        DragController controller = Launcher.workspace != null ? Launcher.workspace.dragController : null;
        // Returns false when no drag is running, so an unclaimed down is not captured by this
        // layer.
        return controller != null && controller.onTouchEvent(ev);
    }

    private WidgetResizeFrame resizeFrame;

    /** A resize frame goes over the widget (item menu action 104); a touch elsewhere ends it. */
    void addResizeFrame(AppWidgetView widget, CellLayout layout) {
        showResizeFrame(widget, layout);
    }

    void addResizeFrame(DragFrameLayout widget, CellLayout layout) {
        showResizeFrame(widget, layout);
    }

    private void showResizeFrame(View widget, CellLayout layout) {
        // Only one frame exists at a time; a new one replaces the old.
        clearResizeFrame();
        resizeFrame = new WidgetResizeFrame(getContext(), widget, layout);
        resizeFrame.snapToWidget(this);
        addView(resizeFrame);
    }

    /**
     * Null when no resize frame is open.
     */
    WidgetResizeFrame getResizeFrame() {
        return resizeFrame;
    }

    /**
     * Safe to call when no frame is open; it then does nothing.
     */
    void clearResizeFrame() {
        if (resizeFrame != null) {
            removeView(resizeFrame);
            resizeFrame = null;
        }
    }

    View getTouchTarget() {
        return touchTarget;
    }

    void setTouchTarget(View view) {
        touchTarget = view;
    }

    /**
     * While blocking (a drawer or folder animates), the layer takes every touch.
     */
    void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    // ---- desktop editing: views placed at a point of the layer (widget.HintOverlay) ----

    /** A child with customPosition lies at x, y with its width and height. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).customPosition) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Uses lp.width and lp.height as pixel sizes, so they must be exact values;
                // MATCH_PARENT (-1) or WRAP_CONTENT (-2) would give a right edge left of x.
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }
}
