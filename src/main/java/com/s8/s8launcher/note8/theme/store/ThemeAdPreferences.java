/*
 * Reads the saved set of theme ad entries from the theme_ad_pref preferences. Each entry becomes a
 * map pair, with the text before ";;" as the key and the text after it as the value.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

public final class ThemeAdPreferences {
    public static HashMap loadThemeAdPackages(Context context) {
        HashMap result = new HashMap();
        Set<String> pairs = context.getSharedPreferences("theme_ad_pref", 0).getStringSet("pref_theme_ad_packagename", null);
        if (pairs != null) {
            for (String pair : pairs) {
                String[] strArr = pair.split(";;");
                // Only two-part entries are kept: "a;;b" maps a to b, and "a;;b;;c" is skipped. A
                // missing set gives an empty map.
                if (strArr.length == 2) {
                    result.put(strArr[0], strArr[1]);
                }
            }
        }
        return result;
    }
}
