/*
 * Holds drawable resource ids for an icon's default, active, inactive and pressed states; the
 * constructor that takes a byte uses a different active drawable, and the other states stay the
 * same.
 */
package com.s8.s8launcher.note8;

public final class IconResourceIds {
	int defaultIcon = R.drawable.icon_default;

	public IconResourceIds() {
		this.activeIcon = R.drawable.icon_active;

		this.inactiveIcon = R.drawable.icon_inactive;

		this.pressedIcon = R.drawable.icon_pressed;

	}

	public IconResourceIds(byte variant) {
		this.activeIcon = R.drawable.icon_active_alt;

		this.inactiveIcon = R.drawable.icon_inactive;

		this.pressedIcon = R.drawable.icon_pressed;
	}

	int activeIcon;
	int inactiveIcon;
	int pressedIcon;
}
