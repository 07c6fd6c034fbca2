package com.s8.s8launcher.note8;

import android.view.View;

import com.s.ad.DrawerOffer;

/**
 * Keeps the paged view and offer it is given; a click runs no code.
 */
final class PagedViewClickListener implements View.OnClickListener {
	final AppsCustomizePagedView pagedView;
	final DrawerOffer offer;
	PagedViewClickListener(AppsCustomizePagedView appscustomizepagedview, DrawerOffer offer)
	{
		pagedView = appscustomizepagedview;
		this.offer = offer;
	}

	@Override
	public final void onClick(View view) {
	}
}
