// Stand-in for the ad network's service: answers "no ad" (no game list, no icons, nothing loaded).
package com.s.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class BatMobiAdService {

    public static List<String> getGamePackages() {
        return new ArrayList<String>();
    }

    public static long getInterval() {
        return 0L;
    }

    public static void start(Context context, String url) {
        Log.d("BatMobiAdService", "start: no ad");
    }

    public static Bitmap loadIcon(String url, String id) {
        return null;
    }
}
