/*
 * A folder item and the shortcuts inside it: contents is the in-memory member list, add keeps it
 * free of duplicates under the model's lock, and only the title is written beyond the base item
 * columns.
 */
package com.s8.s8launcher.note8;

import android.content.ContentValues;
import android.graphics.Bitmap;

import java.util.ArrayList;

/** A folder (itemType 2); its items have the folder's id as container. */
public class FolderInfo extends ItemInfo {
    /**
     * The list keeps the order in which items were added; an item put in through add appears at
     * most once.
     */
    public ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
    /** The folder shows customIcon (set in the edit dialog, iconType 2) instead of its preview. */
    public boolean useCustomIcon;
    public Bitmap customIcon;

    public FolderInfo() {
        itemType = 2;
    }

    /** Puts item in the folder once (the database write of the item may have put it there). */
    public void add(ShortcutInfo item) {
        // Held on LauncherModel.bgLock, the lock the model's lists use, so the contains check and
        // the add happen as one step for other threads.
        synchronized (LauncherModel.bgLock) {
            if (!contents.contains(item)) {
                contents.add(item);
            }
        }
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("title", title);
    }
}
