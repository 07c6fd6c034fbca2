/*
 * Matches items whose component belongs to the stored package, so every component of one app
 * matches; only the component name argument is consulted.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;

final class PackageNameFilter implements ItemInfoFilter {
    final LauncherModel model;
    final String packageName;

    PackageNameFilter(LauncherModel launchermodel, String pkg) {
        model = launchermodel;
        packageName = pkg;
    }

    @Override
    public final boolean filterItem(ItemInfo info, ItemInfo otherInfo, ComponentName componentname) {
        return componentname.getPackageName().equals(packageName);
    }
}
