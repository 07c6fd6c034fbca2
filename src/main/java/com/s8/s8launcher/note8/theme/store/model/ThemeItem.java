/*
 * A plain data holder filled and read by the store screens; all fields are public and start at
 * null, false or 0.
 */
package com.s8.s8launcher.note8.theme.store.model;

/**
 * One theme or locker theme in a store grid. One field per meaning: name is the shown label,
 * applied the check mark, state the badge (1 or 2), previewFileName the preview file on disk,
 * previewUrl the preview on the server, cachePath the file a theme's wallpaper is copied to.
 */
public class ThemeItem {
    public String packageName;
    public String name;
    public String previewFileName;
    public String previewUrl;
    public String cachePath;
    public boolean applied;
    public int position;
    public int state;
}
