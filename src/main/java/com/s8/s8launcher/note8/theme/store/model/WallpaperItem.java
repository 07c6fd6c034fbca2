/*
 * Plain data for one wallpaper, Serializable so it can travel in an Intent or Bundle;
 * parseWallpapers fills name, url, previewUrl and previewPath.
 */
package com.s8.s8launcher.note8.theme.store.model;

import java.io.Serializable;

/**
 * One online wallpaper: url is the full image, previewUrl its small preview on the server and
 * previewPath where that preview is kept on disk. released is set once its grid lets it go.
 */
public class WallpaperItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public String previewUrl;
    public String previewPath;
    public String name;
    public boolean released;
    public int state;
}
