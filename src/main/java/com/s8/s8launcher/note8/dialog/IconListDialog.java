/*
 * Single-choice list dialog built on LoadingDialog. setItems stores the strings and the selected
 * index and attaches a new IconListAdapter. A tap then updates the selection, reports it to
 * listener and dismisses. The list shows nothing until setItems is called, because the constructor
 * sets no adapter.
 */
package com.s8.s8launcher.note8.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.s8.s8launcher.note8.R;

import java.util.ArrayList;
import java.util.List;

public final class IconListDialog extends LoadingDialog {

	public OnItemSelectListener listener;
	List items = new ArrayList();
	IconListAdapter adapter;
	int selectedIndex;
	View.OnClickListener itemClickListener = new ItemClickListener(this);
	
	private ListView listView;
	
	public IconListDialog(Context context) {
		super(context);
		((FrameLayout) findViewById(R.id.content_container))
			.setPadding(0, 0, 0, 0);
		listView = new ListView(context);
		try {
			listView.setDivider(context.getResources().getDrawable(R.drawable.popup_divider_white));
		} catch (Exception localException) {
		} 
		super.setContent(listView);
	}

	public final void setItems(List itemList, int selectedIdx) {
		items = itemList;
		selectedIndex = selectedIdx;
		adapter = new IconListAdapter(this);
		listView.setAdapter(adapter);
	}
}
