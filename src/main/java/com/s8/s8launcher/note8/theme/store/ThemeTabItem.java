/*
 * A single tab made of a title and a selector icon, whose id is the tab number given at
 * construction. Selecting it switches the title colour and multiplies a colour onto the icon
 * background.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;

public class ThemeTabItem extends FrameLayout {
	private Context context;
	private int tabId;
	private String title;
	private TextView titleView;
	private ImageView iconView;

	/**
	 * The XML constructors leave the title null and the tab number 0, so the title shows empty.
	 */
	public ThemeTabItem(Context context, AttributeSet attration, int defStyle) {
		super(context, attration, defStyle);
		this.context = context;
		init();
	}

	public ThemeTabItem(Context context, AttributeSet attration) {
		super(context, attration);
		this.context = context;
		init();
	}

	public ThemeTabItem(Context context, int tabId, String title) {
		super(context);
		this.context = context;
		this.tabId = tabId;
		this.title = title;
		init();
	}

	private void init() {
		LayoutInflater.from(this.context).inflate(R.layout.theme_tab_item, this, true);
		this.titleView = ((TextView) findViewById(R.id.title));
		this.titleView.setText(this.title);
		this.iconView = ((ImageView) findViewById(R.id.selector));
	}

	@Override
	public int getId() {
		return this.tabId;
	}

	@Override
	public void setSelected(boolean selected) {
		// Both states set the same background resource and then tint it, so only the title colour
		// and the tint differ.
		if (selected) {
			this.titleView.setTextColor(-7817984);
			this.iconView.setBackgroundResource(R.drawable.theme_store_bar_icon);
			tintIcon(this.iconView, -7488512);
		} else {
			this.titleView.setTextColor(-6645094);
			this.iconView.setBackgroundResource(R.drawable.theme_store_bar_icon);
			tintIcon(this.iconView, -2631721);
		}
	}

	/**
	 * The background must already be set; the earlier filter is cleared, then MULTIPLY scales each
	 * colour channel, so light parts take the tint and dark parts stay dark.
	 */
	private static void tintIcon(ImageView icon, int color) {
		Drawable drawable = icon.getBackground();
		drawable.clearColorFilter();
		drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}
}
