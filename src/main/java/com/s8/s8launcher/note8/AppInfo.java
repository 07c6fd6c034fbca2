/*
 * Describes one launcher activity. The ResolveInfo constructor builds its component, launch
 * intent, label, cached icon and install time. The copy constructor duplicates another AppInfo's
 * placement and data. makeShortcut turns it into a desktop item. The drawer and the install-time
 * sort read these public fields directly.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/** A launchable activity of the all-apps list. */
public class AppInfo extends ItemInfo {
    public Intent intent;
    public ComponentName componentName;
    public Bitmap iconBitmap;
    public long firstInstallTime;
    public int rank;
    /** "game" when the app goes to the game folder. */
    public String category;
    /** The built-in gesture action of a row of the gesture chooser (-1 = the tap is ignored). */
    public int gestureAction;

    public AppInfo() {
        // Starts at itemType 0, the same type makeShortcut gives the desktop item.
        itemType = 0;
    }

    public AppInfo(AppInfo info) {
        super();
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        title = info.title;
        // A new Intent is made, so edits to this copy's intent leave the source's alone;
        // componentName and iconBitmap stay shared objects.
        intent = new Intent(info.intent);
        componentName = info.componentName;
        iconBitmap = info.iconBitmap;
        firstInstallTime = info.firstInstallTime;
        rank = info.rank;
        category = info.category;
    }

    AppInfo(Context context, ResolveInfo info, IconCache iconCache) {
        this();
        PackageManager pm = context.getPackageManager();
        // Package and class name form the identity that AllAppsList matches on.
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        // NEW_TASK starts the app in its own task, as a start from the home screen needs;
        // RESET_TASK_IF_NEEDED brings an existing task to the front and resets it the way a
        // launcher start does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        title = info.loadLabel(pm).toString();
        // The icon comes from the cache, keyed by this component.
        iconBitmap = iconCache.getIcon(componentName, info);
        try {
            firstInstallTime = pm.getPackageInfo(info.activityInfo.packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is gone between the query and this lookup, the time is 0:
            // newest-first sorting puts the app last, oldest-first puts it first.
            firstInstallTime = 0;
        }
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** A desktop item that starts this app. */
    public ShortcutInfo makeShortcut() {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.itemType = 0;
        shortcut.title = title;
        // The shortcut gets its own Intent copy; the bitmap passed below is the same object, not a
        // copy.
        shortcut.intent = new Intent(intent);
        shortcut.setIcon(iconBitmap);
        return shortcut;
    }
}
