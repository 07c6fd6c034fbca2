/*
 * Adapts ChoseAppsActivity's apps list to list rows. Each row reads the activity's shared fields
 * at bind time: the icon bitmap or defaultIcon, the title, and a checkbox from isSelected. A
 * notifyDataSetChanged after a toggle is enough to refresh the ticks.
 */
package com.s8.s8launcher.note8;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the app picker: icon, title and a tick for the chosen apps.
 */
final class ChoseAppsAdapter extends BaseAdapter {
    final ChoseAppsActivity activity;

    ChoseAppsAdapter(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position is the id, which holds only while the apps list is not reordered after the
        // adapter is set.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows keep their old contents, so every field below is set on each call, both
        // icon branches included.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.chose_apps_item, parent, false);
        }
        AppInfo app = (AppInfo) activity.apps.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.chose_apps_icon);
        // A recycled bitmap cannot be drawn, so it is treated like a missing one and replaced by
        // the default icon.
        if (app.iconBitmap != null && !app.iconBitmap.isRecycled()) {
            icon.setImageBitmap(app.iconBitmap);
        } else {
            icon.setImageDrawable(activity.defaultIcon);
        }
        ((TextView) view.findViewById(R.id.chose_apps_label)).setText(app.title);
        ((CheckBox) view.findViewById(R.id.chose_apps_check)).setChecked(activity.isSelected(app));
        return view;
    }
}
