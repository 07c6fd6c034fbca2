// Stand-in for the charging-screen ad SDK's URL ad: answers "no ad", so nothing is shown.
package com.charging.views;

import android.content.Context;
import android.util.Log;

public final class UrlAdHelper {

    public static void show(Context context) {
        Log.d("UrlAdHelper", "no ad");
    }
}
