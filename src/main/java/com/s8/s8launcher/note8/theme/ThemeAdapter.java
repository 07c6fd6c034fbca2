/*
 * List adapter that draws each ThemeEntry of the picker dialog as a row with its label and icon,
 * inflating rows through the picker's LayoutInflater.
 */
package com.s8.s8launcher.note8.theme;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;

import java.util.List;

final class ThemeAdapter extends ArrayAdapter {

    public ThemeAdapter(ThemePicker picker, Context context,
            List list) {
        super(context, DEFAULT_ITEM_LAYOUT, list);
        this.picker = picker;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Rows are reused when possible; picker.inflater must already be set by ThemePicker.show
        // before the list is drawn.
        if (view == null)
            view = picker.inflater.inflate(itemLayout, null, false);
        ThemeEntry entry = (ThemeEntry) getItem(i);
        ((TextView) view.findViewById(R.id.title)).setText(entry.getLabel());
        ImageView imageview = (ImageView) view.findViewById(R.id.icon);
        // Clearing first means a reused row never keeps the previous entry's image.
        imageview.setImageDrawable(null);
        try {
            // Only a BitmapDrawable with a live bitmap is shown. A recycled bitmap clears the
            // entry's icon, and a null icon or another drawable type throws, so the row is left
            // without an image.
            if (!((BitmapDrawable) entry.getIcon()).getBitmap().isRecycled())
                imageview.setImageDrawable(entry.getIcon());
            else
                entry.clearIcon();
        } catch (Exception e) {
        }

        return view;
    }

	final ThemePicker picker;
    private int itemLayout = DEFAULT_ITEM_LAYOUT;
    private static final int DEFAULT_ITEM_LAYOUT = R.layout.theme_picker_item;
}
