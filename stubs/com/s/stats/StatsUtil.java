// Stand-in for the stats SDK's event helper: logs the event, keeps nothing.
package com.s.stats;

import android.content.Context;
import android.util.Log;

public final class StatsUtil {

    public static void onEvent(Context context, String event, String value) {
        Log.d("StatsUtil", event + " " + value);
    }
}
