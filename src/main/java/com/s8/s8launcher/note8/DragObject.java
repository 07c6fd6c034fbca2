/*
 * Carries one drag's state between DragController, the DragView and the drop targets.
 */
package com.s8.s8launcher.note8;

/**
 * A drag in progress: the dragged item (dragInfo, an ItemInfo), its image and where the finger is
 * in the DragLayer.
 */
final class DragObject {
    Object dragInfo;
    DragView dragView;
    int x;
    int y;
    /**
     * Set only by an ACTION_CANCEL; targets still get onDrop and must check it.
     */
    boolean cancelled;
}
