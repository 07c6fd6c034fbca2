/*
 * Holds a page's cell rectangle in cell units (origin x, y and the number of cells covered across
 * and down) for the CellLayout it was made for.
 */
package com.s8.s8launcher.note8;

/**
 * A cell and the cells it covers on a page (CellLayout), in cell units.
 */
final class CellSpan {
    final CellLayout layout;
    int x;
    int y;
    int spanX;
    int spanY;

    CellSpan(CellLayout layout) {
        this.layout = layout;
    }

    /**
     * Copies only the four cell numbers; layout stays the one passed to the constructor, even when
     * other belongs to a different page.
     */
    void set(CellSpan other) {
        x = other.x;
        y = other.y;
        spanX = other.spanX;
        spanY = other.spanY;
    }
}
