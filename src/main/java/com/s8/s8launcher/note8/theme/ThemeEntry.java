/*
 * Holds one row of the theme list: icon, display label and package name, which ThemePicker
 * compares to drop duplicate packages.
 */
package com.s8.s8launcher.note8.theme;

import android.graphics.drawable.Drawable;

public final class ThemeEntry {
    public ThemeEntry(ThemePicker picker, Drawable icon, String label, String packageName) {
		this.picker = picker;
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }

    public final Drawable getIcon() {
        return icon;
    }

    /**
     * ThemeAdapter calls this when the icon's bitmap was recycled, so the row shows no image from
     * then on.
     */
    public final void clearIcon() {
		icon = null;
	}

    public final String getLabel() {
        return label;
    }

    public final String getPackageName() {
        return packageName;
    }

	final ThemePicker picker;
    private Drawable icon;
    private String label;
    String packageName;
}
