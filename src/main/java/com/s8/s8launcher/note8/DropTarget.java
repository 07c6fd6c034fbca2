/*
 * Receives the position updates and the final drop of a drag from DragController.
 */
package com.s8.s8launcher.note8;

/**
 * A view that takes drops of dragged items (the Workspace).
 */
interface DropTarget {
    /**
     * Called on every move of the finger while a drag is on.
     */
    void onDragOver(DragObject d);

    /**
     * Called for every ended drag, cancelled ones included.
     */
    void onDrop(DragObject d);
}
