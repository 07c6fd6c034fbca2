// Stand-in for the analytics SDK's event tracker: logs the event, keeps nothing.
package com.s.analytics;

import android.content.Context;
import android.util.Log;

public final class EventTracker {
    private static EventTracker instance;

    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void logEvent(String event) {
        Log.d("EventTracker", event);
    }
}
