// Stand-in for the vendor unread-badge library: an accessibility service that counts the
// notifications each package posts (SharedPreferences "notification_counts", package -> count),
// clears a package's count when its window comes to the front, and tells the launcher through
// the ACTION_UNREAD_UPDATE_APP broadcast.
package com.s.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public class NotificationAccessibilityService extends AccessibilityService {
    static final String PREFS = "notification_counts";
    static final String ACTION_UNREAD_UPDATE = "com.s8.s8launcher.note8.ACTION_UNREAD_UPDATE_APP";

    static NotificationAccessibilityService running;

    /** Stops counting: clears every count and, where the platform allows it, turns the service off. */
    public static void disable(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        context.sendBroadcast(new Intent(ACTION_UNREAD_UPDATE));
        if (running != null && Build.VERSION.SDK_INT >= 24) {
            running.disableSelf();
        }
    }

    @Override
    protected void onServiceConnected() {
        running = this;
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                | AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        setServiceInfo(info);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getPackageName() == null) {
            return;
        }
        String pkg = event.getPackageName().toString();
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            prefs.edit().putInt(pkg, prefs.getInt(pkg, 0) + 1).commit();
        } else if (prefs.contains(pkg)) {
            prefs.edit().remove(pkg).commit();
        } else {
            return;
        }
        sendBroadcast(new Intent(ACTION_UNREAD_UPDATE));
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        running = null;
        super.onDestroy();
    }
}
