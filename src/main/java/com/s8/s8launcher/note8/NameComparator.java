/*
 * Orders FolderInfo items by title using the default locale's Collator, ignoring leading and
 * trailing spaces, so " Work" sorts as "Work". Elements of another type, or a null title, throw.
 */
package com.s8.s8launcher.note8;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator {
    final AppListView appListView;

    NameComparator(AppListView appListView) {
        this.appListView = appListView;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        FolderInfo folderInfo = (FolderInfo) obj;
        FolderInfo folderInfo2 = (FolderInfo) obj2;
        return Collator.getInstance().compare(folderInfo.title.toString().trim(), folderInfo2.title.toString().trim());
    }
}
