/*
 * Derives the icon and drawer cell sizes from the platform's app icon dimension. It then fills the
 * desktop and hotseat counts from AppSettings; the field defaults 4, 5 and 5 apply only until
 * loadSettings runs, which the constructor already does.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.content.res.Configuration;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

/** Sizes of the home screen grid: cells of a desktop page and places of the hotseat. */
public class DeviceProfile {
    public int numColumns = 4;
    public int numRows = 5;
    public int numHotseatIcons = 5;
    public int iconSizePx;
    /** A cell of the drawer: an icon with its label below. */
    public int cellWidth;
    public int cellHeight;
    /** The room beside the icon in a cell, split left and right (widget.BubbleWidgetBase). */
    public int iconPaddingPx;

    DeviceProfile(Context context) {
        iconSizePx = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        // A 48 px icon gives cellWidth 72 and cellHeight 84 (integer division), and iconPaddingPx
        // 72 − 48 = 24.
        cellWidth = iconSizePx * 3 / 2;
        cellHeight = iconSizePx * 7 / 4;
        iconPaddingPx = cellWidth - iconSizePx;
        loadSettings(context);
    }

    /** The desktop grid of the orientation and the hotseat cells, as the settings have them. */
    void loadSettings(Context context) {
        // Reads the orientation at the time of the call, so the counts match only the orientation
        // the device had when this last ran.
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        numRows = AppSettings.getWorkspaceRows(context, landscape);
        numColumns = AppSettings.getWorkspaceColumns(context, landscape);
        numHotseatIcons = AppSettings.getDockIcons(context);
    }
}
