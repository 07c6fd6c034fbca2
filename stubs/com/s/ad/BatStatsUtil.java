// Stand-in for the ad network's click/install counters: no ads were shown, so every count is 0
// unless a test gives counts in the "bat_stats" preferences (clicks, installs_5m, installs_30m,
// desktop_installs, apppick_installs, apppick_widget_installs); reset clears them.
package com.s.ad;

import android.content.Context;

public final class BatStatsUtil {

    private static int count(Context context, String key) {
        return context.getSharedPreferences("bat_stats", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static int countClicks(Context context) {
        return count(context, "clicks");
    }

    public static int countInstalls5m(Context context) {
        return count(context, "installs_5m");
    }

    public static int countInstalls30m(Context context) {
        return count(context, "installs_30m");
    }

    public static int countDesktopInstalls(Context context) {
        return count(context, "desktop_installs");
    }

    public static int countApppickInstalls(Context context) {
        return count(context, "apppick_installs");
    }

    public static int countApppickWidgetInstalls(Context context) {
        return count(context, "apppick_widget_installs");
    }

    public static void reset(Context context) {
        context.getSharedPreferences("bat_stats", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
