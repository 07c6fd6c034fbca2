/*
 * Keeps tab highlighting in step with the pager. When a page is selected, the tab view at the same
 * index is marked selected and every other tab is cleared.
 */
package com.s8.s8launcher.note8.gesture;

import android.support.v4.view.ViewPager;

final class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
    final PagerTabController tabs;

    PageSelectListener(PagerTabController paramPagerTabController) {
        this.tabs = paramPagerTabController;
    }

    public final void onPageSelected(int paramInt) {
        // Relies on addTab having added tab views in page order, so child index equals page index.
        for (int i = 0; ; i++) {
            if (i >= this.tabs.tabContainer.getChildCount()) {
                return;
            }
            this.tabs.tabContainer.getChildAt(i).setSelected(i == paramInt);
        }
    }
}
