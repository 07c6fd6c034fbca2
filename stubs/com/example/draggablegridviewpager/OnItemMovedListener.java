package com.example.draggablegridviewpager;

/**
 * Stand-in for the vendored draggable paged grid's listener: an item was dragged from one
 * position to another.
 */
public interface OnItemMovedListener {
    void onItemMoved(int from, int to);
}
