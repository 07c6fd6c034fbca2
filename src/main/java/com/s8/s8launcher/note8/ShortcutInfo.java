/*
 * Model item for a launchable icon: the intent it starts, an optional icon resource and a cached
 * bitmap. The component constructor builds a launcher intent with new-task flags, copies the title
 * from the matching all-apps entry and fetches the icon at once. For items built empty, getIcon
 * fetches the icon the first time it is asked for. onAddToDatabase adds title, intent URI and icon
 * type to the values the base class fills.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;

/** An app (itemType 0) or shortcut (itemType 1) icon on the desktop, the hotseat or in a folder. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Intent.ShortcutIconResource iconResource;
    private Bitmap icon;

    public ShortcutInfo() {
        itemType = 1;
    }

    /** The app of component, with the title of its all-apps entry and the icon the cache has. */
    public ShortcutInfo(ComponentName component, IconCache iconCache) {
        itemType = 0;
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(component);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Walks a copy of the model's all-apps list. If several entries share the component the
        // last one wins, and with no match the title is not set here.
        for (AppInfo app : new ArrayList<AppInfo>(AppCatalog.getInstance().getModel().allApps.data)) {
            if (component.equals(app.componentName)) {
                title = app.title;
            }
        }
        icon = iconCache.getIcon(intent);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** The package of the app the intent starts. */
    public String getPackageName() {
        // Prefers the component's package. An intent with only a package falls back to getPackage,
        // and with neither the result is null.
        return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
    }

    /** The activity class the intent starts. */
    public String getClassName() {
        return intent.getComponent().getClassName();
    }

    /** The item's own icon, else the icon of the app its intent starts. */
    public Bitmap getIcon(IconCache iconCache) {
        // The icon is cached after the first lookup. setIcon replaces it, and setting null makes
        // the next call look it up again.
        if (icon == null) {
            icon = iconCache.getIcon(intent);
        }
        return icon;
    }

    public void setIcon(Bitmap b) {
        icon = b;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("title", title);
        // The intent is stored as a URI string through toUri with flags 0; with no intent the
        // column gets null.
        values.put("intent", intent != null ? intent.toUri(0) : null);
        values.put("iconType", 0);
    }
}
