/*
 * Gives the update check, the pushed notices and the info centre one private preferences file,
 * opened through the application context on every getInstance call; callers read and write it
 * through getPreferences.
 */
package com.s8.s8launcher.note8.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preference file of the update check, the pushed notices and the info centre
 * ("notice_id", "notice_show_times", "notice_show_msg", "pref_information_center_new", ...).
 */
public final class PreferenceProvider {
	private final SharedPreferences preferences;

	private PreferenceProvider(Context context) {
		// The application context is used so that a caller's activity is never kept alive through
		// the stored preferences.
		preferences = context.getApplicationContext().getSharedPreferences("update_prefs", Context.MODE_PRIVATE);
	}

	// The system keeps one SharedPreferences per file, so each call sees the same values.
	public static PreferenceProvider getInstance(Context context) {
		return new PreferenceProvider(context);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}
}
