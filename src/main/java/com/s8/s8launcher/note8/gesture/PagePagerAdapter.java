/*
 * Serves pages that already exist as children of the pager, looked up by the ids in the holder's
 * pageIds, whose size gives the page count. Nothing is created or removed here, so pages stay
 * attached.
 */
package com.s8.s8launcher.note8.gesture;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Defines the Pager Adapter
 */
final class PagePagerAdapter extends PagerAdapter {
    final PagerTabController holder;

    PagePagerAdapter(final PagerTabController holder) {
        this.holder = holder;
    }

    @Override
    public final int getCount() {
        return this.holder.pageIds.size();
    }

    @Override
    public final boolean isViewFromObject(final View view,
            final Object object) {
        return view == object;
    }

    /**
     * Returns the pager's existing child with that id, or null if none matches; the view itself is
     * the page object, so isViewFromObject compares identity.
     */
    @Override
    public final Object instantiateItem(final ViewGroup parent,
            final int position) {
        return this.holder.pager
                .findViewById((Integer) holder.pageIds.get(position));
    }

    @Override
    public final void destroyItem(final ViewGroup container,
                                final int position, final Object viewObject) {
        // Nothing to do
    }
}
