// Stand-in for the ad network's dynamic-ad service: answers "no ad" (never enabled).
package com.s.ad;

import android.content.Context;
import android.util.Log;

public final class DynBatMobiAdService {

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static void start(Context context, String url) {
        Log.d("DynBatMobiAdService", "start: no ad");
    }
}
