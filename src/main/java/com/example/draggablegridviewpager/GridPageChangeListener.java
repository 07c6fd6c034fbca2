/*
 * Page-change callback for the editor's paged grid. Scroll progress, page selection and
 * scroll-state changes all return without effect, so paging never alters the editor's state.
 */
package com.example.draggablegridviewpager;

/**
 * Page changes of the order editor's grid; the editor needs none of them.
 */
final class GridPageChangeListener implements DraggableGridViewPager.OnPageChangeListener {
    final DraggableGridViewPagerTestActivity activity;

    GridPageChangeListener(DraggableGridViewPagerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
