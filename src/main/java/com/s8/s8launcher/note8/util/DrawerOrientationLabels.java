package com.s8.s8launcher.note8.util;

import android.content.Context;
import com.s8.s8launcher.note8.R;
import android.text.TextUtils;

public final class ThemeResolver {
    /**
     * Matches mode exactly and case-sensitively. Null or any other value gives the default theme.
     */
    public static String resolveTheme(Context context, String mode) {
        if (android.text.TextUtils.equals(mode, "Vertical")) {
            return context.getString(R.string.drawer_vertical);
        } else if (TextUtils.equals(mode, "Vertical with category")) {
            return context.getString(R.string.drawer_vertical_category);
        } else {
            return context.getString(R.string.drawer_horizontal);
        }
    }
}
