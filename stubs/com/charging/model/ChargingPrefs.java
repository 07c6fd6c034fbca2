// Stand-in for the charging-screen ad SDK's settings: keeps the switch it is given.
package com.charging.model;

import android.content.Context;

public final class ChargingPrefs {

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("charging_prefs", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).commit();
    }
}
