/*
 * Places newly added items into the launcher's stored layout and then posts a bind step for the
 * UI. It first turns the saved screen order into a list of screen ids in rank order. Then, under
 * the model's background lock, it skips items that already exist as shortcuts, routes items in the
 * game category into the configured game folder, and finds a free workspace cell for the rest,
 * creating screens when none is free. The possibly extended screen list is saved back, and a
 * BindItemsCallback is posted when anything was added or pending ids are waiting.
 */
package com.s8.s8launcher.note8;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

/** 为新添加的应用查找桌面空位并写入数据库，然后通知界面绑定 */
final class ItemBindTask implements Runnable {
    /**
     * Items to place; entries may be AppInfo or ShortcutInfo, and null entries are skipped.
     */
    final ArrayList items;
    final Context context;
    /**
     * Passed through unchanged to the UI update; a non-empty list forces a bind even when nothing
     * new was placed.
     */
    final ArrayList pendingIds;
    final LauncherModel model;
    /**
     * Captured at creation; BindItemsCallback compares it with the model's current listener before
     * binding anything.
     */
    final ModelCallbacks callback;

    ItemBindTask(LauncherModel launcherModel, Context appContext, ArrayList itemList, ArrayList pendingIdList,
                 ModelCallbacks callbacks) {
        model = launcherModel;
        context = appContext;
        items = itemList;
        pendingIds = pendingIdList;
        callback = callbacks;
    }

    public final void run() {
        ArrayList addedItems = new ArrayList();
        ArrayList newScreenIds = new ArrayList();
        ArrayList screenIds = new ArrayList();
        TreeMap screenOrder;
        Iterator iterator;
        // TreeMap keys come out in ascending order, so screenIds ends up in rank order with the
        // first screen at index 0.
        screenOrder = LauncherModel.loadScreenOrder(context);
        for (iterator = screenOrder.keySet().iterator(); iterator.hasNext(); ) {
            Integer rank = (Integer) iterator.next();
            screenIds.add(Long.valueOf((((Long) screenOrder.get(rank)).longValue())));
        }

        // The space searches and database writes for the whole batch run under the shared lock, so
        // other work holding that lock cannot interleave with them.
        synchronized (LauncherModel.bgLock) {
            for (Iterator itemIterator = items.iterator(); itemIterator.hasNext(); ) {
                ItemInfo iteminfo = (ItemInfo) itemIterator.next();


                if (iteminfo == null) {
                    continue;
                }
                String title = iteminfo.title.toString();
                Intent intent = iteminfo.getIntent();
                // An item whose title and intent already match an existing shortcut is skipped, so
                // adding the same app again does not create a duplicate.
                if (LauncherModel.shortcutExists(context, title, intent)) {
                    continue;
                }

                // Game apps never take a workspace cell: they go into the game folder when its id
                // is positive and are otherwise left out for this run.
                if (iteminfo instanceof AppInfo && "game".equals(((AppInfo) iteminfo).category)) { //对于游戏应用
                    ShortcutInfo shortcutinfo;
                    if (iteminfo instanceof AppInfo) {
                        shortcutinfo = ((AppInfo) iteminfo).makeShortcut();
                    } else {
                        shortcutinfo = (ShortcutInfo) iteminfo;
                    }
                    long folderId = AppSettings.getGameFolderId(context);
                    if (folderId > 0L) {
                        LauncherProvider provider = AppCatalog.getLauncherProvider();
                        ContentValues values = new ContentValues();
                        values.put("title", title);
                        values.put("container", Long.valueOf(folderId));
                        values.put("spanX", Integer.valueOf(1));
                        values.put("spanY", Integer.valueOf(1));
                        values.put("intent", intent.toUri(0));
                        values.put("itemType", Integer.valueOf(1));
                        values.put("_id", Long.valueOf(provider.generateNewItemId()));
                        // The shortcut is stored inside the folder at screen 0, cell 0,0; the
                        // original item is then marked as held by that folder with item type 1.
                        LauncherModel.addItemToDatabase(context, shortcutinfo, folderId, 0L, 0, 0);
                        iteminfo.container = folderId;
                        iteminfo.itemType = 1;
                        addedItems.add(shortcutinfo);
                    }
                    continue;
                }

                boolean hasScreens = false;
                try {
                    hasScreens = !screenIds.isEmpty();
                } catch (Exception e) {
                }

                // startSearchPageIndex is 1 when at least one screen exists and 0 otherwise. It is
                // passed to findSpaceForItem and also sizes the screen creation below.
                int startSearchPageIndex = hasScreens ? 1 : 0;

                // The returned pair holds a screen id and an int array whose first two values are
                // the cell x and y, as read below, or null when no space was found.
                Pair pair = LauncherModel.findSpaceForItem(context, startSearchPageIndex, screenIds);
                if (pair == null) {
                    LauncherProvider provider = AppCatalog.getLauncherProvider();
                    // At least one screen is created. With index 1 and 3 screens, max(1, 2 - 3) = 1;
                    // with index 0 and no screens, max(1, 1 - 0) = 1.
                    int j = Math.max(1, (startSearchPageIndex + 1) - screenIds.size());
                    // Without a provider no screen is created, so the retry searches the same list
                    // and the item can still end up unplaced.
                    if (provider != null)

                        for (; j > 0; j--) {
                            long screenId = provider.generateNewScreenId();
                            // New ids go into both lists: screenIds so the retry can search them
                            // and so they are saved with the screen order, and newScreenIds so the
                            // bind callback receives them.
                            screenIds.add(Long.valueOf(screenId));
                            newScreenIds.add(Long.valueOf(screenId));
                        }

                    pair = LauncherModel.findSpaceForItem(context, startSearchPageIndex, screenIds);
                }

                // If both searches fail, the item is left out of addedItems and nothing is written
                // for it.
                if (pair != null) {
                    ShortcutInfo shortcutinfo;
                    if (iteminfo instanceof ShortcutInfo) {
                        shortcutinfo = (ShortcutInfo) iteminfo;
                    } else {
                        if (iteminfo instanceof AppInfo) {
                            shortcutinfo = ((AppInfo) iteminfo).makeShortcut();
                        } else {
                            // Any other type ends the whole task with this exception; items
                            // written before it stay in the database and the screen order is not
                            // saved.
                            throw new RuntimeException("Unexpected info type");
                        }
                    }
                    // Shortcuts that launch a component are stored as item type 0 with no icon
                    // resource; the others keep their type and icon.
                    if (shortcutinfo.intent.getComponent() != null) {
                        shortcutinfo.itemType = 0;
                        shortcutinfo.iconResource = null;
                    }
                    // Written with container -100, not a folder id, at the screen id and cell x, y
                    // taken from the pair.
                    LauncherModel.addItemToDatabase(context, shortcutinfo, -100L, ((Long) pair.first).longValue(), ((int[]) pair.second)[0], ((int[]) pair.second)[1]);
                    addedItems.add(shortcutinfo);
                }
            }
        }


        //更新launcher数据库中的屏幕列表
        model.updateScreenOrder(context, screenIds);

        boolean result = false;
        try {
            result = !addedItems.isEmpty();
        } catch (Exception e) {
        }

        boolean noPending = false;
        try {
            noPending = pendingIds.isEmpty();
        } catch (Exception e) {
        }


        if (result || !noPending) { //需要更新UI
            // newScreenIds goes along with the added items so the callback can pass the newly
            // created screens to the UI together with them.
            model.post(new BindItemsCallback(this, addedItems, newScreenIds));
        }
    }
}
