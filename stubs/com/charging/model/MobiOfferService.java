// Stand-in for the charging-screen ad SDK's offer service: answers "no ad" (not available, no
// offers); links are passed through as given.
package com.charging.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;

public final class MobiOfferService {
    private static final String TAG = "MobiOfferService";

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void start(Context context, String url) {
        Log.d(TAG, "start: no ad");
    }

    public static ArrayList<AdOffer> getOffers(Context context) throws JSONException {
        return new ArrayList<AdOffer>();
    }

    public static String buildClickUrl(Context context, String url, String tag) {
        return url;
    }

    public static String buildRedirectUrl(Context context, String url, String tag) {
        return url;
    }

    public static String buildMarketUrl(Context context, String url, String tag) {
        return url;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void logClick(Context context, int offerId, String label) {
        Log.d(TAG, "click " + offerId + " " + label);
    }
}
