package com.s8.s8launcher.note8.gesture;

import android.view.View;

/**
 * Switches the pager to the page mapped to the clicked view.
 */
final class GesturePageClickListener implements View.OnClickListener {
    final PagerTabController holder;

    GesturePageClickListener(final PagerTabController holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        // viewToPage needs an entry for every view this listener is attached to; a missing view
        // gives null, and unboxing it to int throws.
        this.holder.pager.setCurrentItem((Integer) this.holder.viewToPage.get(v));
    }
}
