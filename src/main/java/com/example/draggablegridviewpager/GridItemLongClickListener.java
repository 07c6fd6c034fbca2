/*
 * Long-press handler for the editor's grid that plays the system long-press vibration on the
 * pressed cell.
 */
package com.example.draggablegridviewpager;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;

/**
 * A long press picks an app up for dragging: the grid starts the drag, this gives the feedback.
 */
final class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DraggableGridViewPagerTestActivity activity;

    GridItemLongClickListener(DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Returning true marks the long press as consumed, so the adapter view does not also
        // deliver an item click when the finger lifts.
        return true;
    }
}
