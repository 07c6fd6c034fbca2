// Stand-in for the charging/ad config service: not enabled ("0" versions, no update URL, every
// ad feature off); the config host is a setting that defaults to this device.
package com.lib.ch;

import android.content.Context;

public final class ChargingVersionService {

    public static String getAdVersion(Context context) {
        return "0";
    }

    public static String getNoAdVersion(Context context) {
        return "0";
    }

    public static String getUpdateUrl(Context context) {
        return "";
    }

    public static boolean isOfferEnabled(Context context) {
        return false;
    }

    public static boolean isChargingVersion(Context context) {
        return false;
    }

    public static boolean isRecommendEnabled(Context context) {
        return false;
    }

    public static boolean isDisabled(Context context) {
        return true;
    }

    public static String getHost(Context context) {
        return context.getSharedPreferences("charging_version", Context.MODE_PRIVATE).getString("host", "localhost");
    }
}
