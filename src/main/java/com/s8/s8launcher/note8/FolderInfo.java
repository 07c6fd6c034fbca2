package com.s8.s8launcher.note8;

import android.content.ContentValues;

import java.util.ArrayList;

/** A folder (itemType 2); its items have the folder's id as container. */
public class FolderInfo extends ItemInfo {
    public ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    public FolderInfo() {
        itemType = 2;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("title", title);
    }
}
