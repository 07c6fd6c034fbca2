/*
 * Abstract ViewGroup for side-by-side pages. Subclasses provide snapToPage and getNextPage. The
 * base works out the offsets, assuming each page is as wide as this view and that the pages start
 * after the left padding. reset only asks for a new layout, so pages that were moved take their
 * places on the next layout pass.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages side by side (the desktop): the page showing, the page being dragged to a new place in
 * edit mode (dragView) and the indicators of the page showing.
 */
abstract class PagedView extends ViewGroup {
    /** Marks the page showing (a row of dots). */
    interface PageIndicator {
        void setActivePage(int page);
    }

    /** How long the pages take to slide into their new places, in ms. */
    int reorderDuration = 300;
    View dragView;
    PageIndicator pageIndicator;
    PageIndicator secondaryPageIndicator;

    PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    abstract void snapToPage(int page);

    /** The page that shows, or that the pages are moving to. */
    abstract int getNextPage();

    /** Where the pages start, in this view. */
    int getViewportOffsetX() {
        // With 16 px of left padding, the first page starts 16 px in.
        return getPaddingLeft();
    }

    /** Where the page at index lies from the first page. */
    int getChildOffset(int index) {
        // With this view 1080 px wide, page 2 starts 2160 px after page 0.
        return index * getWidth();
    }

    /** The pages were moved: their order is taken as it now is. */
    void reset() {
        // Nothing moves here: the positions are worked out again in the next layout pass.
        requestLayout();
    }
}
