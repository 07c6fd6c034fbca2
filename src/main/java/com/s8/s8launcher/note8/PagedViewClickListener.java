package com.s8.s8launcher.note8;

import android.view.View;

import com.s.ad.PagedViewCallback;

/**
 * Keeps the paged view and callback it is given; a click runs no code.
 */
final class PagedViewClickListener implements View.OnClickListener {
	final AppsCustomizePagedView pagedView;
	final PagedViewCallback callback;
	PagedViewClickListener(AppsCustomizePagedView appscustomizepagedview, PagedViewCallback callback)
	{
		pagedView = appscustomizepagedview;
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
	}
}
