/*
 * Matches items whose component name equals the stored target; the two item arguments and the
 * model reference are not consulted, and the component name passed in must be non-null.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;

final class ComponentNameFilter implements ItemInfoFilter {
    final LauncherModel model;
    final ComponentName componentName;

    ComponentNameFilter(LauncherModel launchermodel, ComponentName target) {
        model = launchermodel;
        componentName = target;
    }

    @Override
    public final boolean filterItem(ItemInfo info, ItemInfo otherInfo, ComponentName componentname) {
        return componentname.equals(componentName);
    }
}
