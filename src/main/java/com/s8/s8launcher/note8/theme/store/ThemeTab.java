/*
 * Horizontal bar of tab items, added left to right, each a fixed width, with the selected one
 * marked by its child index.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.s8.s8launcher.note8.R;

public class ThemeTab extends LinearLayout {
	private Context context;

	public ThemeTab(Context context, AttributeSet attration) {
		super(context, attration);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public ThemeTab(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Each tab gets the same width from resources and wraps its height.
	 */
	public final void addTab(int id, String title, OnClickListener listener) {
		ThemeTabItem tabItem = new ThemeTabItem(this.context, id, title);
		tabItem.setOnClickListener(listener);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(getResources()
				.getDimensionPixelOffset(R.dimen.default_tab_item_w), LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(tabItem, param);
	}

	public final void selectTab(int id) {
		// The id is compared with the child index, not with the id given to addTab, so ids must
		// follow the order tabs were added; selectTab(1) highlights the second tab and an
		// out-of-range id highlights none.
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (i == id)
				v.setSelected(true);
			else
				v.setSelected(false);
		}
	}
}
