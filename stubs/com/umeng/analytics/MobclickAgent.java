// Stand-in for the analytics SDK's agent: logs what it is given, keeps nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {
    private static final String TAG = "Analytics";

    /**
     * The real SDK pairs onResume with onPause to measure page sessions, while this stub only logs
     * each call.
     */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "onEvent " + event);
    }

    public static void onEventValue(Context context, String event, Map<String, String> data, int value) {
        Log.d(TAG, "onEventValue " + event + " " + data + " " + value);
    }

    public static void reportError(Context context, Throwable error) {
        Log.d(TAG, "reportError", error);
    }
}
