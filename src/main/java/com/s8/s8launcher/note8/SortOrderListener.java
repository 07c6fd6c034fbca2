/*
 * Reacts to the index picked in the sort dialog. Index 3 only launches the order editor with the
 * host's context and returns. Any other index is stored as the sort mode first, and only then is
 * the host's paged view refreshed and the ruler updated, so both run after the new mode is saved.
 */
package com.s8.s8launcher.note8;

import com.example.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.s8.s8launcher.note8.dialog.OnItemSelectListener;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

/**
 * The sort dialog's choice: the order is stored, the drawer re-sorted and the ruler shown or
 * hidden for it; the custom order is made in its editor.
 */
final class SortOrderListener implements OnItemSelectListener {
    final AppsCustomizeTabHost host;

    SortOrderListener(AppsCustomizeTabHost host) {
        this.host = host;
    }

    /**
     * The fourth choice (custom order) opens the order editor, which stores mode 3 when its order
     * is saved.
     */
    @Override
    public void onItemSelected(int i) {
        if (i == 3) {
            DraggableGridViewPagerTestActivity.launch(host.hostContext);
            return;
        }
        AppSettings.setAppSortMode(host.hostContext, i);
        host.pagedView.refresh();
        host.updateRulerVisibility();
    }
}
