/*
 * Service that keeps itself in the foreground and answers taps on its notification. onCreate
 * registers DetailActionReceiver for the show-detail action, and onDestroy unregisters it. Each
 * start command checks the persistent-service setting. Below SDK 18 it uses a bare Notification;
 * from 18 on it builds a minimum-priority notification whose tap broadcasts the show-detail
 * action. When the setting or the feature flag is off, it leaves the foreground.
 */
package com.s8.s8launcher.note8.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.s8.s8launcher.note8.R;
import com.s.base.config.FeatureConfig;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

public class PersistentService extends Service {

    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.receiver = new DetailActionReceiver(this);
        // Registration failures are swallowed; the service still runs, but notification taps would
        // then show nothing.
        try {
            IntentFilter filter = new IntentFilter("com.s8.s8launcher.note8_SHOW_DETAIL_ACTION");
            registerReceiver(this.receiver, filter);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(this.receiver);
        } catch (Exception e) {

        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below SDK 18 no notification content is built; an empty Notification is enough to enter
        // the foreground with id 42.
        if (Build.VERSION.SDK_INT < 18) {
            if (AppSettings.isPersistentServiceEnabled(this)) {
                startForeground(42, new Notification());
            } else {
                stopForeground(true);
            }

        }
        else if (FeatureConfig.persistentNotificationEnabled) {
            if (AppSettings.isPersistentServiceEnabled(this)) {
                try {
                    Intent detailIntent = new Intent();
                    detailIntent.setAction("com.s8.s8launcher.note8_SHOW_DETAIL_ACTION");
                    // The tap sends a broadcast rather than opening an activity, so the receiver
                    // registered in onCreate of this same service shows the dialog.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, detailIntent, 0);
                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(this)
                                    .setContentIntent(pendingIntent)
                                    .setSmallIcon(R.drawable.app_icon)
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(false)
                                    .setContentTitle(
                                            this.getResources().getString(R.string.service_notification_title))
                                    .setContentText(
                                            this.getString(R.string.service_notification_text));
                    Notification notification = builder.getNotification();
                    // FLAG_FOREGROUND_SERVICE replaces any flags the builder set, including those
                    // from setAutoCancel(false).
                    notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
                    // The priority is written through reflection on the public priority field,
                    // giving the notification the lowest priority the platform offers.
                    notification.getClass().getField("priority").setInt(notification, Notification.PRIORITY_MIN);

                    this.startForeground(42, notification);
                } catch (Exception e) {

                    e.printStackTrace();
                    // Any failure while building the rich notification falls back to a bare one,
                    // so the service still enters the foreground under the same id 42.
                    Notification notification = new Notification();
                    notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
                    startForeground(42, notification);
                }
            } else {
                stopForeground(true);
            }
        }
        else {
            stopForeground(true);
        }

        // START_STICKY asks the system to restart the service after it is killed. A restart may
        // pass a null intent, which this method never reads.
        return START_STICKY;
    }

}
