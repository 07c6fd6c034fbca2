/*
 * Orders AppInfo rows by title; AppListAdapter uses it to sort the resolved shortcut activities.
 */
package com.s8.s8launcher.note8.gesture;

import com.s8.s8launcher.note8.AppInfo;

import java.util.Comparator;

final class LabelComparator implements Comparator {
    final AppListAdapter adapter;
    final AppChooserActivity chooser;

    LabelComparator(AppListAdapter paramAppListAdapter, AppChooserActivity paramAppChooserActivity) {
        this.adapter = paramAppListAdapter;
        this.chooser = paramAppChooserActivity;
    }

    /**
     * Plain String.compareTo: case-sensitive and without locale rules, so "b" sorts after "Z".
     */
    public final int compare(Object paramObject1, Object paramObject2) {
        AppInfo localAppInfo1 = (AppInfo) paramObject1;
        AppInfo localAppInfo2 = (AppInfo) paramObject2;
        return localAppInfo1.title.toString().compareTo(localAppInfo2.title.toString());
    }
}
