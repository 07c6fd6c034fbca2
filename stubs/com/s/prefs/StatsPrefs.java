// Stand-in for the stats SDK's value store: keeps the values it is given in SharedPreferences.
package com.s.prefs;

import android.content.Context;

public final class StatsPrefs {

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences("stats_prefs", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
