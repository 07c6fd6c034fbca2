/*
 * Pager adapter over a list of page views that are already built. A position's view is added to
 * the container when the page is shown and removed when it is destroyed. Because the view itself
 * is the key, a page matches its object by identity.
 */
package com.s8.s8launcher.note8.theme.store;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class LockerThemePagerAdapter extends PagerAdapter {
	final LockerThemeTabActivity activity;
	private List pages;

	public LockerThemePagerAdapter(LockerThemeTabActivity lockerThemeTabActivity, List pages) {
		this.activity = lockerThemeTabActivity;
		this.pages = pages;
	}

	@Override
	public final int getCount() {
		return this.pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) this.pages.get(position), 0);
		return this.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
