// Stand-in for the charging-screen ad SDK's manager: not enabled, so start and stop only log.
package com.charging.manager;

import android.content.Context;
import android.util.Log;

public final class ChargingManager {
    private static ChargingManager instance;

    public static ChargingManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChargingManager();
        }
        return instance;
    }

    public void start() {
        Log.d("ChargingManager", "start: charging screen not available");
    }

    public void stop() {
        Log.d("ChargingManager", "stop");
    }
}
