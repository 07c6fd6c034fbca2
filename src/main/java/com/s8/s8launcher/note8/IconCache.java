/*
 * Keeps one icon bitmap per activity component. Lookups by ResolveInfo or by Intent turn into a
 * ComponentName and share the synchronized getIcon(ComponentName, ResolveInfo), which draws each
 * icon once and caches it. cacheIcon overrides or forgets a single entry, and removePackage drops
 * a package's entries so they are drawn again on the next lookup.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Iterator;

/** App icons from the PackageManager, drawn once per activity and kept until cleared. */
public class IconCache {
    private final Context context;
    /**
     * Read and written only inside this object's synchronized methods.
     */
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();
    private final Bitmap defaultIcon;

    public IconCache(Context context) {
        this.context = context;
        // Drawn once at construction at the platform icon size; it is also cached for components
        // whose icon loads as null.
        defaultIcon = IconUtils.createIconBitmap(context.getPackageManager().getDefaultActivityIcon(), context);
    }

    public Drawable getDefaultIcon() {
        // A new drawable is made on each call around the same bitmap, so callers can set bounds
        // independently.
        return new BitmapDrawable(context.getResources(), defaultIcon);
    }

    public Drawable getIcon(ResolveInfo info) {
        ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        return new BitmapDrawable(context.getResources(), getIcon(cn, info));
    }

    /** The icon of the activity that intent starts, or the default icon. */
    public Bitmap getIcon(Intent intent) {
        // A null intent, or one that no activity resolves, gets the default icon rather than an
        // exception.
        ResolveInfo info = intent == null ? null : context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return defaultIcon;
        }
        return getIcon(new ComponentName(info.activityInfo.packageName, info.activityInfo.name), info);
    }

    synchronized Bitmap getIcon(ComponentName cn, ResolveInfo info) {
        Bitmap icon = icons.get(cn);
        // On a cache miss the icon is loaded from the PackageManager and stored, so later calls
        // for the same component skip the drawing.
        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            Drawable d = info.loadIcon(pm);
            // A null drawable caches the default icon for this component, and it stays until the
            // entry is removed.
            icon = d != null ? IconUtils.createIconBitmap(d, context) : defaultIcon;
            icons.put(cn, icon);
        }
        return icon;
    }

    /**
     * The edited icon of the app (item edit dialog): it is shown from now on; null forgets it so
     * that the app's own icon is drawn again.
     */
    synchronized void cacheIcon(ComponentName cn, Bitmap icon, String title) {
        if (icon == null) {
            icons.remove(cn);
        } else {
            icons.put(cn, icon);
        }
    }

    /** Forgets the icons of one package, so that they are drawn again. */
    synchronized void removePackage(String packageName) {
        // Iterator.remove lets entries be dropped while the key set is being walked.
        for (Iterator<ComponentName> it = icons.keySet().iterator(); it.hasNext(); ) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }
}
