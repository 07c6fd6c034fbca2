// Stand-in for the ad SDK's manager: there are no ads to refresh.
package com.s.ad;

import android.content.Context;
import android.util.Log;

public final class AdManager {
    private static AdManager instance;

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void refresh() {
        Log.d("AdManager", "refresh: no ad");
    }
}
