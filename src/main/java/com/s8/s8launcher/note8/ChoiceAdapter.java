/*
 * Adapter for the change-icon choice list. It turns each string into a row inflated through the
 * owning editor's inflater from the dialog list-item layout.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class ChoiceAdapter extends ArrayAdapter<String> {
    final ItemIconEditor outer;
    int layoutRes;

    public ChoiceAdapter(ItemIconEditor itemIconEditor, Context context,
                                 List<String> items) {
        super(context, R.layout.list_item_dialog, items);
        outer = itemIconEditor;
        layoutRes = R.layout.list_item_dialog;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        View tvItemView = null;
        // A recycled row is reused when one is given. The layout root must be a TextView, since
        // the row is cast to one.
        if (convertView == null) {
            tvItemView = this.outer.inflater.inflate(this.layoutRes, null);
        } else {
            tvItemView = convertView;
        }

        TextView tv = (TextView) tvItemView;
        if (tv != null) {
            tv.setText(getItem(position));
        }

        // Text is forced to black on every row, new or reused.
        tv.setTextColor(Color.BLACK);
        return tvItemView;
    }
};
