// Stand-in for the ad network's click/install counters: no ads were shown, so every count is 0.
package com.s.ad;

import android.content.Context;

public final class BatStatsUtil {

    public static int countClicks(Context context) {
        return 0;
    }

    public static int countInstalls5m(Context context) {
        return 0;
    }

    public static int countInstalls30m(Context context) {
        return 0;
    }

    public static int countDesktopInstalls(Context context) {
        return 0;
    }

    public static int countApppickInstalls(Context context) {
        return 0;
    }

    public static int countApppickWidgetInstalls(Context context) {
        return 0;
    }

    public static void reset(Context context) {
    }
}
