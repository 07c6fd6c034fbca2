/*
 * Supplies the rows of the font chooser dialog, reading titles and the row count from the owning
 * FontListPreference's entries. Each newly inflated row shows its font title in that font's own
 * typeface. It tries the preloaded preview list from FontLoadTask first; if that list is absent or
 * the lookup throws, it loads the typeface directly from the entry's font data. The check mark
 * follows the preference's selectedIndex.
 */
package com.s8.s8launcher.note8.setting.sub;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.font.FontHelper;
import com.s8.s8launcher.note8.font.FontInfo;

final class FontListAdapter extends BaseAdapter {
	final FontListPreference preference;

	FontListAdapter(FontListPreference preference) {
		this.preference = preference;
	}

	@Override
	public final Object getItem(int i) {
		return getFontName(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final int getCount() {
		return this.preference.entries.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView checkedTextView;
		TextView fontName;

		// Only a freshly inflated view gets its title and check views looked up; a reused view
		// leaves both null, so the binding block below is skipped for it.
		if (convertView == null || !(convertView instanceof CheckedTextView)) {
			convertView = LayoutInflater.from(this.preference.getContext())
					.inflate(R.layout.xt_custom_single_choice_with_icon,
							parent, false);
			fontName = (TextView) convertView.findViewById(R.id.title);
			checkedTextView = (CheckedTextView) convertView.findViewById(
					R.id.check);
		} else {
			fontName = null;
			checkedTextView = null;
		}
		if (fontName != null) {
			fontName.setText(getFontName(position));

			boolean isSetPreviewFont = false;
			if (this.preference.previewFonts != null
					&& !this.preference.previewFonts.isEmpty()
					&& this.preference.previewFonts.size() != 0) {
				// The catch covers a preview lookup that fails, for example an index past the end
				// of previewFonts; the row then falls back to a direct load below.
				try {
					fontName.setTypeface(
							((FontEntry) this.preference.previewFonts.get(position)).typeface,
							((FontEntry) this.preference.previewFonts.get(position)).style);
					isSetPreviewFont = true;
				} catch (Exception exception) {
				}
			}
			if (!isSetPreviewFont) {
				// The direct load passes the same six font fields that FontLoadTask uses; a null
				// result leaves the view's default typeface in place.
				Typeface tf = FontHelper.loadTypeface(this.preference.getContext(),
						((FontInfo) this.preference.entries.get(position)).fontName,
						((FontInfo) this.preference.entries.get(position)).style,
						((FontInfo) this.preference.entries.get(position)).packageName,
						((FontInfo) this.preference.entries.get(position)).packageLabel,
						((FontInfo) this.preference.entries.get(position)).fontLabel, this.preference.packageManager);
				if (tf != null) {
					fontName.setTypeface(tf,
							FontHelper.getStyle(
									((FontInfo) this.preference.entries.get(position)).style));
				}
			}
			// selectedIndex is -1 when the stored value matches no entry, so in that case no row
			// is checked.
			checkedTextView.setChecked(this.preference.selectedIndex == position);
		}
		return convertView;
	}

	private CharSequence getFontName(int position) {
		return ((FontInfo) this.preference.entries.get(position)).title;
	}
}
