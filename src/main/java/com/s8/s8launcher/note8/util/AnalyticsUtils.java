package com.s8.s8launcher.note8.util;

import android.util.Log;

/**
 * Analytics event facade used by the sidebar, picks and package-change code. Events are only
 * logged.
 */
public final class AnalyticsUtils {
	private static final String TAG = "Analytics";

	private AnalyticsUtils() {
	}

	public static void logEvent(String category, String action, String label) {
		Log.i(TAG, category + "/" + action + "/" + label);
	}
}
