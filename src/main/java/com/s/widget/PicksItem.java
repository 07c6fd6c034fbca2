/*
 * A plain holder with public fields that PicksShowAllActivity fills from the recommend feed and
 * reads when a row is opened.
 */
package com.s.widget;

/**
 * One app of the app-picks list: its texts, its icon (a saved file, else a URL) and its package,
 * whose store page a tap opens.
 */
public class PicksItem {
    public String title;
    public String description;
    public String iconPath;
    public String iconUrl;
    public String packageName;
    // Passed on to the icon download (AppPicksConfigService.getIconBitmap).
    public boolean flag;
}
