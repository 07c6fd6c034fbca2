/*
 * Holds one font row's preview typeface and style flag. FontLoadTask builds one per entry, and
 * FontListAdapter reads them by row index.
 */
package com.s8.s8launcher.note8.setting.sub;

import android.graphics.Typeface;

final class FontEntry {
	Typeface typeface;
	int style;
	final FontListPreference preference;

	public FontEntry(FontListPreference preference,Typeface typeface, int style) {
	    this.preference = preference;
		this.typeface = typeface;
		this.style = style;
	}
}
