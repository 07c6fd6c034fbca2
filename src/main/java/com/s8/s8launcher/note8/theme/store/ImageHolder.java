/*
 * Holds the per-page state a wallpaper page carries as its tag: the image path, and whether the
 * image has finished loading.
 */
package com.s8.s8launcher.note8.theme.store;

final class ImageHolder {
    public String path;
    public boolean loaded;
    final WallpaperViewPagerActivity activity;

    private ImageHolder(WallpaperViewPagerActivity c) {
        this.activity = c;
        this.path = null;
        this.loaded = false;
    }

    ImageHolder(WallpaperViewPagerActivity c, byte b) {
        this(c);
    }
}
