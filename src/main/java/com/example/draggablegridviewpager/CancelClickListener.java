/*
 * Closes the order editor on a Cancel tap by finishing the activity. No result or saved order is
 * produced here, so any reordering made in the grid is dropped.
 */
package com.example.draggablegridviewpager;

import android.view.View;

/**
 * Cancel in the order editor: it closes without saving.
 */
final class CancelClickListener implements View.OnClickListener {
    final DraggableGridViewPagerTestActivity activity;

    CancelClickListener(DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
