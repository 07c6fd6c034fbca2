/*
 * The base record of a home-screen item: the type, position and span fields, the column values
 * written for both insert and update, and a PNG encoder for icon blobs. Subclasses add their own
 * columns after calling super.
 */
package com.s8.s8launcher.note8;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An item of the home screen as the favorites table stores it. itemType: 0 app, 1 shortcut,
 * 2 folder, 4 widget. container: -100 desktop, -101 hotseat, a folder's id inside a folder.
 */
public class ItemInfo {
    /**
     * The initial values are -1 for id, container, screen and cells, and a span of one cell.
     */
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public String title;

    /**
     * A base item has no intent; subclasses may return one.
     */
    public Intent getIntent() {
        return null;
    }

    /** Called when the item's view goes; nothing is held here. */
    void unbind() {
    }

    /** Puts the columns of this item into values, for insert and update. */
    void onAddToDatabase(ContentValues values) {
        // Neither id nor title is written here; a subclass adds title where it needs it, as
        // FolderInfo does.
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    /** The bitmap as PNG bytes, as the favorites table keeps icons. */
    static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the stored icon keeps its alpha channel.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
