// Stand-in for the update-check SDK: there is no update server, so it has no update to show.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public final class UmengUpdateAgent {
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        Log.d("UpdateAgent", "showUpdateDialog: no update available");
    }
}
