/*
 * PagerAdapter over views built beforehand. Instantiating a position attaches that list entry to
 * the pager and returns it as the page key, and destroying detaches it again, so the same views
 * are reused each time a page is shown.
 */
package com.example.slidingmenu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over a fixed list of prebuilt views; the page object is the view itself.
 */
public final class ContainerPagerAdapter extends PagerAdapter {
    private List pages;

    public ContainerPagerAdapter(List pages) {
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Every entry must be a View; any other object fails at this cast.
        container.addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
