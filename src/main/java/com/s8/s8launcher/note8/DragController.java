/*
 * Tracks one drag at a time. startDrag puts the drag image into the DragLayer. Later touch events,
 * passed on by the DragLayer, move the image and tell every registered DropTarget where the finger
 * is. An up or cancel ends the drag: the image is removed, and every target gets onDrop.
 * dragObject is the shared state; it is non-null exactly between startDrag and the end of the
 * drag.
 */
package com.s8.s8launcher.note8;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Runs a drag: the image follows the finger in the DragLayer (which hands its touches here while
 * a drag is on), the drop targets hear where it is and get the drop.
 */
final class DragController {
    final Launcher launcher;
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private DragObject dragObject;

    DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    boolean isDragging() {
        return dragObject != null;
    }

    void startDrag(DragObject d) {
        dragObject = d;
        launcher.getDragLayer().addView(d.dragView);
        // Places the image at the drag's starting point before any move event arrives.
        d.dragView.move(d.x, d.y);
    }

    /**
     * Moves and drops the dragged item; x and y are in the DragLayer.
     */
    boolean onTouchEvent(MotionEvent ev) {
        DragObject d = dragObject;
        if (d == null) {
            return false;
        }
        // The position is updated for up and cancel too, so onDrop sees the final point of the
        // finger.
        d.x = (int) ev.getX();
        d.y = (int) ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            d.dragView.move(d.x, d.y);
            // The loop runs over a copy, so a target may add or remove drop targets from inside
            // its callback without disturbing the iteration.
            for (DropTarget target : new ArrayList<DropTarget>(dropTargets)) {
                target.onDragOver(d);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            d.cancelled = true;
            endDrag(d);
            break;
        case MotionEvent.ACTION_UP:
            endDrag(d);
            break;
        }
        // Every event, ACTION_DOWN included, is reported consumed while a drag is on.
        return true;
    }

    private void endDrag(DragObject d) {
        // Cleared before the callbacks, so isDragging is already false inside onDrop. Every target
        // gets the drop, even a cancelled one, and must check d.cancelled itself.
        dragObject = null;
        launcher.getDragLayer().removeView(d.dragView);
        for (DropTarget target : new ArrayList<DropTarget>(dropTargets)) {
            target.onDrop(d);
        }
    }
}
