/*
 * Opens an app's store page for settings screens by passing the activity on to AdUtils.openStore.
 */
package com.s8.s8launcher.note8.util;

import android.app.Activity;

/**
 * App-page helper for the settings screens.
 */
public final class AppUtils {
	private AppUtils() {
	}

	// Opens the store page of the package (market app, else the web store)
	public static void openMarketPage(Activity activity, String packageName) {
		AdUtils.openStore(activity, packageName);
	}
}
