// Stand-in for the analytics SDK's agent under its obfuscated name: logs what it is given, keeps nothing.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class b_2 {
    private static final String TAG = "Analytics";

    // onResume
    public static void b(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    // onPause
    public static void a(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    // onEvent
    public static void b(Context context, String event) {
        Log.d(TAG, "onEvent " + event);
    }

    // onEventValue
    public static void a(Context context, String event, HashMap<String, String> data, int value) {
        Log.d(TAG, "onEventValue " + event + " " + data + " " + value);
    }

    // reportError
    public static void a(Context context, Throwable error) {
        Log.d(TAG, "reportError", error);
    }
}
