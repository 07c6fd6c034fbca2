// Stand-in for the update-check SDK: there is no update server, so update() answers "no update"
// (status 1) unless a test gives a response in givenResponse (then status 0). The update dialog is
// a plain dialog with the response's version and log.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public final class UmengUpdateAgent {
    public static UpdateResponse givenResponse;
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            // Answers at once, on the caller's thread and without any server check; the real SDK
            // checks over the network.
            listener.onUpdateReturned(givenResponse != null ? 0 : 1, givenResponse);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        Log.d("UpdateAgent", "showUpdateDialog " + response.version);
        new AlertDialog.Builder(context)
                .setTitle("Update " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
