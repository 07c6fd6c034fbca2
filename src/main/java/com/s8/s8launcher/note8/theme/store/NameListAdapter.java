/*
 * Adapter that shows a list of strings, one per row, and inflates a name_list_item row only when
 * no recycled view is passed in. Each row's text is also set as its view tag, so a click handler
 * can read the name back from the view alone.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;

import java.util.List;

public final class NameListAdapter extends BaseAdapter {
	private Context context;
	// 名字列表
	private List items;

	@Override
	public final int getCount() {
		return items.size();
	}

	public NameListAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.name_list_item, null);
		}
		// The cast requires every list element to be a String. Item ids are just positions.
		String text = (String) items.get(position);
		((TextView) view.findViewById(R.id.text_name)).setText(text);
		view.setTag(text);
		return view;
	}
}
