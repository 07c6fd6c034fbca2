// Stand-in for the stats SDK's offer-click recorder: logs the record, keeps nothing.
package com.s.stats;

import android.content.Context;
import android.util.Log;

public final class OfferStats {
    private static OfferStats instance;

    public static OfferStats getInstance(Context context) {
        if (instance == null) {
            instance = new OfferStats();
        }
        return instance;
    }

    public void record(String key, int action, int source) {
        Log.d("OfferStats", key + " " + action + " " + source);
    }
}
