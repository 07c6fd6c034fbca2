/*
 * Keeps the hovered cell and its CellLayout. start only sets active. cancel clears active and asks
 * the layout to hide the feedback shown for this manager.
 */
package com.s8.s8launcher.note8;

/**
 * The "make a folder" feedback while a dragged icon hovers over another icon: it marks the cell
 * of the icon under the drag on its page. Dropping while it is active puts both icons into a
 * folder.
 */
final class ReorderManager {
    final Launcher launcher;
    int cellX;
    int cellY;
    CellLayout layout;
    boolean active;

    ReorderManager(Launcher launcher, Object unused) {
        this.launcher = launcher;
    }

    void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    void setCellLayout(CellLayout layout) {
        this.layout = layout;
    }

    void start() {
        active = true;
    }

    void cancel() {
        active = false;
        // If cancel runs before setCellLayout, there is no layout, so there is nothing to hide.
        if (layout != null) {
            layout.hideReorderFeedback(this);
        }
    }
}
