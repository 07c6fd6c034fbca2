package com.s8.s8launcher.note8;

public final class IconResourceIds {
	int defaultIcon = 2130837699;

	public IconResourceIds() {
		this.activeIcon = 2130837700;

		this.inactiveIcon = 2130837673;

		this.pressedIcon = 2130837674;

	}

	/**
	 * This overload sets a different activeIcon; the other two ids match the no-argument
	 * constructor.
	 */
	public IconResourceIds(byte variant) {
		this.activeIcon = 2130837698;

		this.inactiveIcon = 2130837673;

		this.pressedIcon = 2130837674;
	}

	int activeIcon;
	int inactiveIcon;
	int pressedIcon;
}
