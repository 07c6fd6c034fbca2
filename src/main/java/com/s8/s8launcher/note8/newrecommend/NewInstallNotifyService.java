/*
 * Service that shows the recommendation overlay for the package named in the extra_pkg extra. The
 * first start command builds the one RecommendWindow, and later starts reuse it. The window is
 * shown only when shouldShow manages to fill its ad slots, and the close receiver is registered so
 * it can hide the window and stop the service. onDestroy unregisters that receiver.
 */
package com.s8.s8launcher.note8.newrecommend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class NewInstallNotifyService extends Service {

    RecommendWindow window;

    private BroadcastReceiver closeReceiver = new InstallCloseReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stays empty when the intent or its extras are absent; the window then formats its text
        // with an empty label.
        String pkg = "";
        if (intent != null) {
            if (intent.getExtras() != null) {
                pkg = intent.getExtras().getString("extra_pkg");
            }
        }

        // The first start fixes the window, and with it the package. Later starts naming another
        // package still reuse the same window.
        if (this.window == null) {
            this.window = new RecommendWindow(this, pkg);
        }

        if (this.window.shouldShow()) {
            this.window.show();
        }

        registerReceiver(this.closeReceiver,
                new IntentFilter("com.s8.s8launcher.note8.ACTION_CLOSE_NEW_RECOMMEND"));

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered, for example when the
        // service is destroyed before any start; the catch absorbs that.
        try {
            unregisterReceiver(this.closeReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Any component holding a Context can close the overlay this way. The receiver registered in
     * onStartCommand does the hiding and the stopping.
     */
    public static void sendCloseBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.s8.s8launcher.note8.ACTION_CLOSE_NEW_RECOMMEND");
        context.sendBroadcast(intent);
    }

}
