/*
 * Acts as a filter that gathers items whose component is in the packages set and keeps folder
 * contents apart from loose items. When the first item is a FolderInfo, a matching second item is
 * cast to ShortcutInfo and grouped under that folder in folderItems. Otherwise, the value that
 * itemMap holds for the second item is appended to items. Returning true marks a match.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class ItemCollector implements ItemInfoFilter {
    final Workspace workspace;
    final HashSet packages;
    final HashMap folderItems;
    final ArrayList items;
    final HashMap itemMap;

    ItemCollector(Workspace ws, HashSet packages,
                         HashMap folderItems, ArrayList items,
                         HashMap itemMap) {
        workspace = ws;
        this.packages = packages;
        this.folderItems = folderItems;
        this.items = items;
        this.itemMap = itemMap;
    }

    @Override
    public final boolean filterItem(ItemInfo first, ItemInfo second,
                               ComponentName componentName) {
        if (first instanceof FolderInfo) {
            if (packages.contains(componentName)) {
                FolderInfo folderInfo = (FolderInfo) first;
                ArrayList contents;
                // A folder's list is created on its first match and reused afterwards, so several
                // shortcuts from one folder end up in one list.
                if (folderItems.containsKey(folderInfo)) {
                    contents = (ArrayList) folderItems.get(folderInfo);
                } else {
                    contents = new ArrayList();
                    folderItems.put(folderInfo, contents);
                }
                contents.add((ShortcutInfo) second);
                return true;
            }
        } else if (packages.contains(componentName)) {
            // When itemMap has no entry for second, null is appended to items.
            items.add(itemMap.get(second));
            return true;
        }
        // A component that is not in the set returns false in both branches and is not recorded.
        return false;
    }
}
