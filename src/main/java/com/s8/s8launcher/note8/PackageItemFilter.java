/*
 * Acts as a filter that matches an item when the package name of its component is in the packages
 * set. Each matching ComponentName is recorded into components. The two ItemInfo arguments do not
 * affect the result.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;

import java.util.HashSet;

final class PackageItemFilter implements ItemInfoFilter {
    final Workspace workspace;
    final HashSet packages;
    final HashSet components;

    PackageItemFilter(Workspace ws, HashSet packages,
                      HashSet components) {
        workspace = ws;
        this.packages = packages;
        this.components = components;
    }

    @Override
    public final boolean filterItem(ItemInfo first, ItemInfo second,
                               ComponentName componentName) {
        boolean flag = false;
        if (packages.contains(componentName.getPackageName())) {
            // components is a set, so a component that matches more than once is stored only once.
            components.add(componentName);
            flag = true;
        }
        return flag;
    }
}
