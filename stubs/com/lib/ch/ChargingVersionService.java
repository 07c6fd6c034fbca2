// Stand-in for the charging/ad config service: not enabled ("0" versions, no update URL, every
// ad feature off); the config host is the local server stand-in. The recommend switch
// and the charging version are off unless a test turns them on in its settings (preferences
// "charging_version", keys "recommend_enabled" and "charging_version").
package com.lib.ch;

import android.content.Context;

import com.s.server.LocalServer;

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
        return context.getSharedPreferences("charging_version", Context.MODE_PRIVATE).getBoolean("charging_version", false);
    }

    public static boolean isRecommendEnabled(Context context) {
        return context.getSharedPreferences("charging_version", Context.MODE_PRIVATE).getBoolean("recommend_enabled", false);
    }

    public static boolean isDisabled(Context context) {
        return true;
    }

    // The config/update/info server is the local stand-in (com.s.server.LocalServer): its host
    // setting without the scheme, e.g. "127.0.0.1:PORT".
    public static String getHost(Context context) {
        return LocalServer.start(context).substring("http://".length());
    }
}
