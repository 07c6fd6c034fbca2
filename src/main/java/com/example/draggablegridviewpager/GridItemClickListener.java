/*
 * Item-tap handler for the editor's grid. Its body is empty, so a tap on an app returns at once
 * without changing the order or leaving the editor.
 */
package com.example.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an app in the order editor does nothing; apps are moved by a long press and drag.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final DraggableGridViewPagerTestActivity activity;

    GridItemClickListener(DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
