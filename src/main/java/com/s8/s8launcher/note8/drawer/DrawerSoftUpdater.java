/*
 * Keeps the drawer's recently used apps, oldest first, as one ";"-separated string in a private
 * preferences file. Every method rebuilds the whole string: getRecentComponents splits it,
 * addRecent moves one app to the end, and onPackageRemoved and refresh drop entries whose app is
 * gone. The methods are synchronized per instance. getInstance returns a new object on every call,
 * so separate instances do not lock against each other, even though they share the same file.
 */
package com.s8.s8launcher.note8.drawer;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently used apps of the drawer, oldest first, as flattened component names kept in
 * preferences ("recent_components", ";"-separated).
 */
public class DrawerSoftUpdater {
    private final SharedPreferences prefs;

    private final Context context;

    private DrawerSoftUpdater(Context context) {
        this.context = context.getApplicationContext();
        // Mode 0 opens a private preferences file; it is reached through the context that was
        // passed in, not the stored application context.
        prefs = context.getSharedPreferences("drawer_recent_apps", 0);
    }

    public static DrawerSoftUpdater getInstance(Context context) {
        return new DrawerSoftUpdater(context);
    }

    public synchronized List<String> getRecentComponents() {
        List<String> list = new ArrayList<String>();
        // An unset or empty value splits into a single empty string, which the check skips, so the
        // result is an empty list; the trailing ";" adds no entry either.
        for (String s : prefs.getString("recent_components", "").split(";")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    /** The app becomes the newest entry (at the end); an older entry of it goes. */
    public synchronized void addRecent(ComponentName component) {
        String name = component.flattenToString();
        StringBuilder sb = new StringBuilder();
        // Example: with "a;b;c;" stored, adding b writes "a;c;b;", so a repeated app appears only
        // once, at the newest end.
        for (String s : getRecentComponents()) {
            if (!s.equals(name)) {
                sb.append(s).append(";");
            }
        }
        prefs.edit().putString("recent_components", sb.append(name).append(";").toString()).apply();
    }

    /** A removed package leaves the recent list. */
    public synchronized void onPackageRemoved(String packageName) {
        StringBuilder sb = new StringBuilder();
        for (String s : getRecentComponents()) {
            // Entries that cannot be parsed back into a component are dropped as well, not just
            // those of the removed package.
            ComponentName cn = ComponentName.unflattenFromString(s);
            if (cn != null && !cn.getPackageName().equals(packageName)) {
                sb.append(s).append(";");
            }
        }
        prefs.edit().putString("recent_components", sb.toString()).apply();
    }

    /** The list is brought up to date with the device: apps no longer there leave it. */
    public synchronized void refresh() {
        StringBuilder sb = new StringBuilder();
        for (String s : getRecentComponents()) {
            ComponentName cn = ComponentName.unflattenFromString(s);
            if (cn == null) {
                continue;
            }
            try {
                // Only the NameNotFoundException drops an entry; the returned activity info is not
                // used, and it serves only as an existence check.
                context.getPackageManager().getActivityInfo(cn, 0);
                sb.append(s).append(";");
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled or renamed: dropped
            }
        }
        prefs.edit().putString("recent_components", sb.toString()).apply();
    }
}
