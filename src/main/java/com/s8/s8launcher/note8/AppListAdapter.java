/*
 * Adapter for the drawer's grid and list pages. getView makes a FolderIcon for each folder and a
 * BubbleTextView for each app, sized and labelled from the drawer settings, with the AppInfo as
 * tag. The adapter's own click and long-click handlers read that tag to start the app or begin a
 * drag to the desktop. Folder taps go to the Launcher instead. Items can be appended after
 * creation.
 */
package com.s8.s8launcher.note8;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import java.util.ArrayList;

/**
 * The cells of a drawer page or list section: an icon with its title per app (AppInfo) or
 * drawer folder (FolderInfo). A tap on an app starts it.
 */
public final class AppListAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    private final ArrayList items;
    private final Launcher launcher;
    private final AppsCustomizePagedView pagedView;
    private final ViewGroup container;

    public AppListAdapter(ArrayList items, Launcher launcher, AppsCustomizePagedView pagedView, ViewGroup container) {
        // A null list becomes an empty one, so getCount() is 0 instead of failing.
        this.items = items != null ? items : new ArrayList();
        this.launcher = launcher;
        this.pagedView = pagedView;
        this.container = container;
    }

    public void addItem(ItemInfo item) {
        items.add(item);
    }

    public void addItems(ArrayList list) {
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across added items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo item = (ItemInfo) items.get(position);
        View view;
        if (item instanceof FolderInfo) {
            // Folders get a new FolderIcon on every call; convertView is never reused for them.
            view = new FolderIcon(launcher, (FolderInfo) item, launcher.iconCache);
            view.setOnClickListener(launcher);
        } else {
            // Only a recycled BubbleTextView is reused. Every field set below is set on each call,
            // so nothing from the row it showed before remains.
            BubbleTextView bubble = convertView instanceof BubbleTextView
                    ? (BubbleTextView) convertView : new BubbleTextView(launcher);
            AppInfo app = (AppInfo) item;
            Drawable icon = null;
            if (app.iconBitmap != null) {
                icon = new BitmapDrawable(launcher.getResources(), app.iconBitmap);
                // Icon side = profile icon size × drawer scale, cut to an int: 48 px × 1.25 gives
                // 60 px.
                int size = (int) (AppCatalog.getInstance().getGrid().getDeviceProfile().iconSizePx
                        * AppSettings.getDrawerIconScale(launcher));
                icon.setBounds(0, 0, size, size);
            }
            // With no bitmap, icon stays null and this clears any icon left from a recycled view.
            bubble.setCompoundDrawables(null, icon, null, null);
            // Label size is 12 sp × the drawer label scale: a scale of 0.8 gives 9.6 sp.
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f * AppSettings.getDrawerLabelScale(launcher));
            bubble.showLabel(AppSettings.isDrawerLabelShown(launcher));
            bubble.setText(app.title);
            // The tag is what onClick and onLongClick read; only app cells carry an AppInfo tag
            // and these listeners.
            bubble.setTag(app);
            bubble.setOnClickListener(this);
            bubble.setOnLongClickListener(this);
            view = bubble;
        }
        // Layout params are set only when the view has none, so a recycled view keeps its own.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        AppInfo app = (AppInfo) v.getTag();
        try {
            // A copy of the stored intent is started; if the activity no longer exists, a short
            // toast is shown instead of a crash.
            launcher.startActivity(new Intent(app.intent));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** A long-press takes the app onto the desktop: a drag starts, the drawer closes. */
    @Override
    public boolean onLongClick(View v) {
        AppInfo app = (AppInfo) v.getTag();
        launcher.beginDragFromDrawer(v, new ComponentItemInfo(1, app.componentName));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
