/*
 * Keeps the list of launchable activities and records what each package change did. loadAll
 * rebuilds data from the package manager and empties the change lists. addPackage, updatePackage
 * and removePackage query only that package's launcher activities, edit data in place and append
 * each affected AppInfo to added, modified or removed. Here the change lists only grow; only
 * loadAll empties them. An app is matched by its package and class name.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable apps (data) and what the last package changes did to them: added, modified
 * and removed, which AppChangeTask drains.
 */
public class AllAppsList {
    public ArrayList<AppInfo> data = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> added = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> modified = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
    private final IconCache iconCache;

    AllAppsList(IconCache iconCache) {
        this.iconCache = iconCache;
    }

    /** Reads every launchable activity anew. */
    void loadAll(Context context) {
        // A full reload starts with no pending changes, so the change lists are emptied along with
        // data.
        data.clear();
        added.clear();
        modified.clear();
        removed.clear();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flags 0: every activity that answers MAIN/LAUNCHER gets one AppInfo.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            data.add(new AppInfo(context, info, iconCache));
        }
    }

    void addPackage(Context context, String packageName) {
        for (ResolveInfo info : findActivities(context, packageName)) {
            // Activities already present are skipped, so a repeated add for the same package adds
            // no duplicates and reports no change.
            if (find(packageName, info.activityInfo.name) == null) {
                AppInfo app = new AppInfo(context, info, iconCache);
                data.add(app);
                added.add(app);
            }
        }
    }

    /** Apps of the package take their new title and icon; gone activities go, new ones come. */
    void updatePackage(Context context, String packageName) {
        List<ResolveInfo> matches = findActivities(context, packageName);
        // The cache's removePackage runs before the AppInfo objects below are built, because those
        // read their icons through the cache.
        iconCache.removePackage(packageName);
        // The loop runs backwards so that removing index i does not shift entries not yet visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo app = data.get(i);
            if (app.componentName.getPackageName().equals(packageName)
                    && !contains(matches, app.componentName)) {
                removed.add(app);
                data.remove(i);
            }
        }
        // Example: data holds A and B of the package and the query returns B and C. A went to
        // removed above, B lands in modified and C in added.
        for (ResolveInfo info : matches) {
            AppInfo app = find(packageName, info.activityInfo.name);
            if (app == null) {
                app = new AppInfo(context, info, iconCache);
                data.add(app);
                added.add(app);
            } else {
                // The existing object is updated in place, so views and lists holding it see the
                // new title and icon; its intent and firstInstallTime stay as they were.
                AppInfo fresh = new AppInfo(context, info, iconCache);
                app.title = fresh.title;
                app.iconBitmap = fresh.iconBitmap;
                modified.add(app);
            }
        }
    }

    void removePackage(String packageName) {
        // The loop runs backwards so that removals do not skip entries.
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo app = data.get(i);
            if (app.componentName.getPackageName().equals(packageName)) {
                removed.add(app);
                data.remove(i);
            }
        }
        iconCache.removePackage(packageName);
    }

    /**
     * Linear search; returns the first app with both names equal, or null.
     */
    private AppInfo find(String packageName, String className) {
        for (AppInfo app : data) {
            if (app.componentName.getPackageName().equals(packageName)
                    && app.componentName.getClassName().equals(className)) {
                return app;
            }
        }
        return null;
    }

    private static boolean contains(List<ResolveInfo> infos, ComponentName cn) {
        for (ResolveInfo info : infos) {
            // The class name alone is enough, because the infos passed in come from a query
            // limited to one package.
            if (info.activityInfo.name.equals(cn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static List<ResolveInfo> findActivities(Context context, String packageName) {
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // setPackage limits the query to this package's launcher activities.
        main.setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(main, 0);
    }
}
