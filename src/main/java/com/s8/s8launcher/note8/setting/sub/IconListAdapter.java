/*
 * Supplies the rows of an IconListPreference's single-choice dialog from its parallel entries,
 * entryIcons and entrySummaries arrays, all indexed by row position. Each newly inflated row shows
 * its icon, title and summary, hiding the icon or summary when that array is null. The row
 * matching selectedIndex is checked.
 */
package com.s8.s8launcher.note8.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;

final class IconListAdapter extends BaseAdapter {
	final IconListPreference preference;

	IconListAdapter(IconListPreference preference) {
		this.preference = preference;
	}

	@Override
	public final Object getItem(int i) {
		return getIconName(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final int getCount() {
		// The entries array sets the row count, so entryIcons and entrySummaries, when present,
		// must be at least as long as it.
		return this.preference.entries.length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView checkedTextView;
		TextView title;
		TextView summary;
		ImageView icon;

		// A reused view leaves the child references null, so only freshly inflated rows are bound
		// below.
		if (convertView == null || !(convertView instanceof CheckedTextView)) {
			convertView = LayoutInflater.from(this.preference.getContext())
					.inflate(R.layout.xt_custom_single_choice_with_summary_and_icon,
							parent, false);
			icon = (ImageView) convertView.findViewById(R.id.icon);
			title = (TextView) convertView.findViewById(R.id.title);
			summary = (TextView) convertView.findViewById(R.id.summary);
			checkedTextView = (CheckedTextView) convertView
					.findViewById(R.id.check);
		} else {
			icon = null;
			title = null;
			summary = null;
			checkedTextView = null;
		}
		if (title != null) {
			CharSequence iconName = getIconName(position);
			if (this.preference.entryIcons == null) {
				icon.setVisibility(View.GONE);
			} else {
				// A null icon at a position keeps whatever background the inflated view already
				// has.
				if (this.preference.entryIcons[position] != null) {
					icon.setBackgroundDrawable(this.preference.entryIcons[position]);
				}
			}
			title.setText(iconName);
			if ( this.preference.entrySummaries == null ) {
				summary.setVisibility(View.GONE);
			} else {
				summary.setText(this.preference.entrySummaries[position]);
			}
			checkedTextView.setChecked(this.preference.selectedIndex == position);
		}
		return convertView;
	}

	private CharSequence getIconName(int position) {
		return  this.preference.entries[position];
	}
}
