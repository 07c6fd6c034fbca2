/*
 * Maps the stored drawer orientation string to one of three localized labels, with the horizontal
 * label as the fallback.
 */
package com.s8.s8launcher.note8.util;

import android.content.Context;
import com.s8.s8launcher.note8.R;
import android.text.TextUtils;

public final class DrawerOrientationLabels {
    /**
     * Matches orientation exactly and case-sensitively. Null or any other value gives the horizontal label.
     */
    public static String getLabel(Context context, String orientation) {
        // "vertical" in lower case fails this match and falls through to the horizontal label.
        if (TextUtils.equals(orientation, "Vertical")) {
            return context.getString(R.string.drawer_vertical);
        } else if (TextUtils.equals(orientation, "Vertical with category")) {
            return context.getString(R.string.drawer_vertical_category);
        } else {
            return context.getString(R.string.drawer_horizontal);
        }
    }
}
