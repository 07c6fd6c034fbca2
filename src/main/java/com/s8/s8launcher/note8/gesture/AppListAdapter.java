/*
 * Supplies AppInfo rows for a chooser list and maps list positions to item indices. The action
 * variant builds ten fixed entries, each carrying a gestureAction code. The app variant clones the
 * launcher's all-apps list and sorts it by name. The shortcut variant resolves the activities
 * matching baseIntent and sorts them with LabelComparator. The click listeners use items,
 * hasHeaderItem and getIntentAt to turn a tapped position back into an item or an intent.
 */
package com.s8.s8launcher.note8.gesture;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.AppCatalog;
import com.s8.s8launcher.note8.AppInfo;
import com.s8.s8launcher.note8.IconUtils;
import com.s8.s8launcher.note8.LauncherModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Backs all three chooser lists. hasHeader adds a header row and the fixed action items.
 * Otherwise fromCatalog chooses the app catalog over a PackageManager query for baseIntent.
 */
final class AppListAdapter extends BaseAdapter {
    final AppChooserActivity chooser;
    /**
     * Copied for each row by getIntentAt; null for the action adapter.
     */
    private Intent baseIntent;
    // When set, position 0 is an extra row with no backing item.
    boolean hasHeaderItem;
    /**
     * AppInfo entries only. The header row has no entry, so with a header, item index = position -
     * 1.
     */
    List items;
    private PackageManager packageManager;

    AppListAdapter(AppChooserActivity paramAppChooserActivity, Intent paramIntent, boolean hasHeader, boolean fromCatalog) {
        this.chooser = paramAppChooserActivity;
        this.baseIntent = paramIntent;
        this.packageManager = paramAppChooserActivity.context.getPackageManager();
        this.hasHeaderItem = hasHeader;
        this.items = new ArrayList();

        if (!this.hasHeaderItem) {
            if (fromCatalog) {
                // Cloned, so the sort below reorders only this copy and not the catalog's own
                // list.
                this.items = ((ArrayList) AppCatalog.getInstance().getModel().allApps.data.clone());
                Collections.sort(this.items, LauncherModel.getAppNameComparator());
            } else {
                // Each resolved activity becomes an AppInfo holding its icon, label and component
                // name.
                Iterator localIterator = this.packageManager.queryIntentActivities(paramIntent, 0).iterator();
                while (localIterator.hasNext()) {
                    ResolveInfo localResolveInfo = (ResolveInfo) localIterator.next();
                    AppInfo localAppInfo = new AppInfo();
                    Bitmap localBitmap = IconUtils.createIconBitmap(localResolveInfo
                            .loadIcon(this.packageManager), paramAppChooserActivity.context);
                    localAppInfo.iconBitmap = localBitmap;
                    CharSequence localCharSequence = localResolveInfo.loadLabel(this.packageManager);
                    localAppInfo.title = localCharSequence.toString();
                    ComponentName localComponentName = new ComponentName(localResolveInfo.activityInfo.packageName, localResolveInfo.activityInfo.name);
                    localAppInfo.componentName = localComponentName;
                    this.items.add(localAppInfo);
                }
                // Titles are compared with String.compareTo, which is case-sensitive, so "Zoom"
                // sorts before "alarm".
                Collections.sort(this.items, new LabelComparator(this, paramAppChooserActivity));
            }
        } else {
            // Display order follows these calls. The third argument is the action code stored in
            // gestureAction, which ActionListClickListener later saves.
            addActionItem(R.drawable.action_all_apps, R.string.action_all_apps, 4);
            addActionItem(R.drawable.action_system_settings, R.string.action_system_settings, 2);
            addActionItem(R.drawable.action_edit_menu, R.string.action_edit_mode, 8);
            addActionItem(R.drawable.action_toggle_status_bar, R.string.action_toggle_status_bar, 10);
            addActionItem(R.drawable.action_notifications, R.string.action_notifications, 1);
            addActionItem(R.drawable.action_recent_apps, R.string.action_recent_apps, 9);
            addActionItem(R.drawable.action_screen_preview, R.string.action_screen_preview, 5);
            addActionItem(R.drawable.action_search_widget, R.string.action_search, 11);
            addActionItem(R.drawable.action_web_search, R.string.action_web_search, 12);
            addActionItem(R.drawable.action_launcher_settings, R.string.action_launcher_settings, 3);
        }
    }

    /**
     * Arguments are the icon drawable, the label string resource and the action code.
     */
    private void addActionItem(int paramInt1, int paramInt2, int paramInt3) {
        Bitmap localBitmap = IconUtils.createIconBitmap(this.chooser.context.getResources().getDrawable(paramInt1), this.chooser.context);
        AppInfo localAppInfo = new AppInfo();
        localAppInfo.iconBitmap = localBitmap;
        CharSequence localCharSequence = this.chooser.context.getResources().getString(paramInt2);
        localAppInfo.title = localCharSequence.toString();
        localAppInfo.gestureAction = paramInt3;
        this.items.add(localAppInfo);
    }

    /**
     * With a header, the ten actions give 11 rows.
     */
    public final int getCount() {
        int i = this.items.size();
        return (this.hasHeaderItem ? 1 : 0) + i;
    }

    /**
     * The header position yields null instead of an AppInfo.
     */
    public final Object getItem(int paramInt) {
        Object obj;
        if ((this.hasHeaderItem) && (paramInt == 0)) {
            obj = null;
        } else {
            obj = this.items.get(paramInt - (this.hasHeaderItem ? 1 : 0));
        }
        return obj;
    }

    /**
     * Returns null for the header row. Any other row gets a fresh copy of baseIntent aimed at that
     * row's component, which suits a call such as startActivityForResult.
     */
    public final Intent getIntentAt(int paramInt) {

        Intent intent = null;
        if (hasHeaderItem == true && paramInt == 0) {

        } else {
            intent = new Intent(baseIntent);
            intent.setComponent(((AppInfo) this.items.get(paramInt - (this.hasHeaderItem ? 1 : 0))).componentName);
        }
        return intent;
    }

    /**
     * The header id of -1 is what ActionListClickListener checks for. Other rows use the hash of
     * their component name; if reading it throws, the row's position becomes the id.
     */
    public final long getItemId(int position) {
        long itemId = 0;
        if (hasHeaderItem == true && position == 0) {
            itemId = -1;
        } else {
            try {
                AppInfo appInfo = (AppInfo) this.items.get(position - (this.hasHeaderItem ? 1 : 0));
                itemId = appInfo.componentName.hashCode();
            } catch (Exception localException) {
                itemId = position;
            }
        }
        return itemId;
    }

    /**
     * Rows are recycled, so both the text and the icon are always overwritten. The header's icon
     * is set to null rather than left over from an earlier row.
     */
    public final View getView(int position, View view, ViewGroup parent) {
        if(view == null) {
            view = LayoutInflater.from(this.chooser.context).inflate(R.layout.gesture_app_list_item, parent, false);
        }

        if(hasHeaderItem == true && position == 0) {
            ((TextView)view.findViewById(android.R.id.text1)).setText(this.chooser.getString(R.string.gesture_none));

            ((ImageView)view.findViewById(android.R.id.icon)).setImageDrawable(null);
        } else {
            AppInfo appInfo = (AppInfo) this.items.get(position - (hasHeaderItem ? 1 : 0));

            ((TextView) view.findViewById(android.R.id.text1)).setText(appInfo.title);
            // A new drawable wraps the cached bitmap each time a row is bound.
            BitmapDrawable localBitmapDrawable = new BitmapDrawable(appInfo.iconBitmap);

            ((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(localBitmapDrawable);
        }

        return view;
    }
}
