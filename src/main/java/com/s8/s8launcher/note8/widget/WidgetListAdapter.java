/*
 * Adapts a list of WidgetItem entries to multiple-choice rows with an icon, binding only each
 * item's title. A null list gives a count of zero.
 */
package com.s8.s8launcher.note8.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class WidgetListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList items;

    public WidgetListAdapter(Context context, ArrayList list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
    }

    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public final Object getItem(int i) {
        return this.items != null ? this.items.get(i) : null;
    }

    public final long getItemId(int i) {
        // List elements must be WidgetItem, or this cast throws ClassCastException.
        return this.items != null ? ((WidgetItem) this.items.get(i)).itemId : 0;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; a new one is inflated with the parent for layout params
        // but not attached, since the list adds it itself.
        if (view == null) {
            view = this.inflater.inflate(com.s8.s8launcher.note8.R.layout.note8_simple_list_item_multiple_choice_with_icon, viewGroup, false);
        }
        ViewGroup group = (ViewGroup) view;
        WidgetItem item = (WidgetItem) getItem(i);
        ((TextView) group.findViewById(com.s8.s8launcher.note8.R.id.text1)).setText(item.title);
        return group;
    }
}
