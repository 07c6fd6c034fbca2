package com.s8.s8launcher.note8;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/** An app (itemType 0) or shortcut (itemType 1) icon on the desktop, the hotseat or in a folder. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Intent.ShortcutIconResource iconResource;
    private Bitmap icon;

    public ShortcutInfo() {
        itemType = 1;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** The item's own icon, else the icon of the app its intent starts. */
    public Bitmap getIcon(IconCache iconCache) {
        if (icon == null) {
            icon = iconCache.getIcon(intent);
        }
        return icon;
    }

    public void setIcon(Bitmap b) {
        icon = b;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("title", title);
        values.put("intent", intent != null ? intent.toUri(0) : null);
        values.put("iconType", 0);
    }
}
