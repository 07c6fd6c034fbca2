/*
 * Feeds IconListDialog's string items into its ListView as text rows with a radio button checked
 * only at the dialog's selectedIndex. Each row's click goes to the dialog's ItemClickListener,
 * which reads the position from the row's tag.
 */
package com.s8.s8launcher.note8.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;

final class IconListAdapter extends BaseAdapter
{

	final IconListDialog dialog;

	IconListAdapter(IconListDialog iconlistdialog)
	{
		dialog = iconlistdialog;
	}

	public final int getCount()
	{
		return dialog.items.size();
	}

	public final Object getItem(int i)
	{
		return dialog.items.get(i);
	}

	public final long getItemId(int i)
	{
		return i;
	}

	public final View getView(int i, View convertView, ViewGroup viewgroup)
	{
		View view = convertView;
		if (view == null)
		{
			view = ((LayoutInflater)dialog.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_text_with_radio, null);
		}
		String s = (String)dialog.items.get(i);
		TextView textview = (TextView)view
				.findViewById(R.id.text);
		RadioButton radiobutton = (RadioButton)view
				.findViewById(R.id.radio);
		textview.setText(s);
		radiobutton.setChecked(i == dialog.selectedIndex);
		view.setOnClickListener(dialog.itemClickListener);
		// Set on every bind because a recycled row may have shown a different position.
		view.setTag(Integer.valueOf(i));
		return view;
	}
}
