/*
 * Holds one live wallpaper's thumbnail and WallpaperInfo, and later its tile; setView tags the
 * tile with this item so code holding only the View can get back to it.
 */
package com.s8.s8launcher.note8;

import android.app.WallpaperInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A live wallpaper of the picker: its service (info), its thumbnail and the tile showing it.
 */
final class LiveWallpaperItem {
    Drawable thumbnail;
    WallpaperInfo info;
    View view;

    LiveWallpaperItem(Drawable thumbnail, WallpaperInfo info) {
        this.thumbnail = thumbnail;
        this.info = info;
    }

    void setView(View view) {
        this.view = view;
        // The tag points back to this item, so a tile click handler can read the item from the
        // view.
        view.setTag(this);
    }
}
