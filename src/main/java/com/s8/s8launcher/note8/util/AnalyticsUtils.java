/*
 * Records analytics events by writing category, action and label to the info log as one
 * slash-joined line, such as "menu/open/apps".
 */
package com.s8.s8launcher.note8.util;

import android.util.Log;

/**
 * Analytics event facade: an event is a category, an action and a label. Events are only logged.
 */
public final class AnalyticsUtils {
	private static final String TAG = "Analytics";

	private AnalyticsUtils() {
	}

	public static void logEvent(String category, String action, String label) {
		Log.i(TAG, category + "/" + action + "/" + label);
	}
}
