// Stand-in for the stats SDK's event agent: logs the event, keeps nothing.
package com.s.stats;

import android.content.Context;
import android.util.Log;

public final class StatsAgent {

    public static void onEvent(Context context, String event, String value) {
        Log.d("StatsAgent", event + " " + value);
    }
}
