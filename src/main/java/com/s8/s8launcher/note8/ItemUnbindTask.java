/*
 * A runnable that calls unbind on every given workspace item and then on every hotseat item. It
 * holds the lists as given, so changes made to them before run are seen.
 */
package com.s8.s8launcher.note8;

import java.util.ArrayList;
import java.util.Iterator;

final class ItemUnbindTask implements Runnable {
    final ArrayList workspaceItems;
    final ArrayList hotseatItems;
    final LauncherModel model;

    ItemUnbindTask(LauncherModel launcherModel, ArrayList workspaceList, ArrayList hotseatList) {
        model = launcherModel;
        workspaceItems = workspaceList;
        hotseatItems = hotseatList;
    }

    /**
     * unbind() is called on every workspace item, then on every hotseat item. Neither list is
     * cleared or changed here.
     */
    public final void run() {
        Iterator iterator = workspaceItems.iterator();
        ItemInfo item;
        // Each element must be an ItemInfo. unbind runs as the loop's update step, after each
        // element is fetched.
        for (; iterator.hasNext(); item.unbind())
            item = (ItemInfo) iterator.next();

        iterator = hotseatItems.iterator();
        ItemInfo hotseatItem;
        for (; iterator.hasNext(); hotseatItem.unbind())
            hotseatItem = (ItemInfo) iterator.next();

    }
}
