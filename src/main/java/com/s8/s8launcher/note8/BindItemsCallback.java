/*
 * Runs when posted by ItemBindTask and hands the placed items to the UI callback, but only if that
 * callback is still the model's current listener. Items are split by screen so that those on the
 * last item's screen are passed apart from the rest.
 */
package com.s8.s8launcher.note8;

import java.util.ArrayList;
import java.util.Iterator;

final class BindItemsCallback implements Runnable {
    final ItemBindTask parent;
    final ArrayList items;
    final ArrayList addedIds;

    BindItemsCallback(ItemBindTask task, ArrayList itemList, ArrayList newScreenIds) {
        parent = task;
        items = itemList;
        addedIds = newScreenIds;
    }

    public final void run() {

        ModelCallbacks callback = null;
        if (parent.model.listenerRef != null) {
            callback = parent.model.listenerRef.get();
        }
        // If the model's listener has changed or been cleared since the bind task was created,
        // nothing is bound and this update is dropped.
        if (parent.callback == callback && callback != null) {
            ArrayList thisBind = new ArrayList();//与最后一个条目同屏的应用
            ArrayList nextBind = new ArrayList();//其他屏幕的应用

            if (!items.isEmpty()) {
                // Example: items on screens 3, 5, 5 give lastScreenId 5, so the two screen-5 items
                // go to thisBind and the screen-3 item goes to nextBind.
                long lastScreenId = ((ItemInfo) items.get(items.size() - 1)).screenId; // 最后一个条目所在的屏幕

                for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                    ItemInfo info = (ItemInfo) iterator.next();

                    if (info.screenId == lastScreenId) {
                        thisBind.add(info);
                    } else {
                        nextBind.add(info);
                    }
                }
            }
            callback.updateAll(addedIds, nextBind, thisBind, parent.pendingIds);
        }
    }
}
