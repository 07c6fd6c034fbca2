/*
 * Feeds the activity's appList to the list view and reads the list on each call, so a null list
 * shows zero rows. Each row shows an icon, a label and a radio button. Binding a checked row also
 * writes its title into the activity's selectedItem, which saveSelection later reads, so the saved
 * title comes from the last bound checked row.
 */
package com.s8.s8launcher.note8.hide;

import com.s8.s8launcher.note8.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.s8.s8launcher.note8.AppInfo;

final class AppListAdapter extends BaseAdapter {
    final ChoseNotificationAppActivity activity;

    AppListAdapter(final ChoseNotificationAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.appList != null ? this.activity.appList
                .size()
                : 0;
    }

    @Override
    public final Object getItem(final int position) {
        return this.activity.appList != null ? this.activity.appList
                .get(position)
                : null;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View recycle,
            final ViewGroup parent) {
        View row;
        if (recycle == null) {
            row = this.activity.getLayoutInflater().inflate(
                    R.layout.app_choice_item, parent, false);
        } else {
            row = recycle;
        }
        if (this.activity.appList != null) {
            final AppInfo app = (AppInfo) this.activity.appList
                    .get(position);
            ImageView icon = (ImageView) row.findViewById(R.id.icon);
            RadioButton radio = (RadioButton) row
                    .findViewById(R.id.radio);
            TextView text = (TextView) row
                    .findViewById(R.id.label);
            text.setText(app.title);
            // A recycled bitmap cannot be drawn, so it falls through: the placeholder gets no icon
            // and other apps get the shared default icon.
            if (app.iconBitmap != null && !app.iconBitmap.isRecycled()) {
                icon.setImageBitmap(app.iconBitmap);
            } else if (this.activity.isPlaceholderLabel(app.title)) {
                icon.setImageDrawable(null);
            } else {
                icon.setImageDrawable(this.activity.defaultIcon);
            }

            radio.setChecked(this.activity.isChosen(app));
            if (radio.isChecked()) {
                this.activity.selectedItem = (String) app.title;
            }
            // ItemClick in the activity reads this tag back to learn which app was clicked.
            row.setTag(app);
        }

        return row;
    }
}
