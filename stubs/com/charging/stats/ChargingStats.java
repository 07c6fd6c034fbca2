// Stand-in for the charging-screen ad SDK's stats: logs the event, keeps nothing.
package com.charging.stats;

import android.content.Context;
import android.util.Log;

public final class ChargingStats {

    public static void logEvent(Context context, String event, String value) {
        Log.d("ChargingStats", event + " " + value);
    }
}
