package com.s8.s8launcher.note8;

import android.widget.FrameLayout;

/**
 * A page of the drawer's paged view. It shows the apps from getPageStart() to getPageEnd() of
 * the paged view's list; onPrepare() builds its views.
 */
abstract class AppsPageLayout extends FrameLayout implements Measurable {
    final AppsCustomizePagedView pagedView;
    private int pageStart;
    private int pageEnd;

    AppsPageLayout(Launcher launcher, AppsCustomizePagedView pagedView) {
        super(launcher);
        this.pagedView = pagedView;
    }

    /** The page's part of the app list: start inclusive, end exclusive. */
    final void setPageRange(int start, int end) {
        pageStart = start;
        pageEnd = end;
    }

    int getPageStart() {
        return pageStart;
    }

    int getPageEnd() {
        return pageEnd;
    }

    void onScrollChanged(int l, int t) {
    }

    abstract void clearKeyListeners();

    abstract void onPrepare();

    abstract void onPageSelected(int position);
}
