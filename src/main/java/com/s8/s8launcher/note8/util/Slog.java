/*
 * Each call reaches logcat first, so a failing file write never loses the line there; the
 * IOException from DebugLog is logged under the caller's tag.
 */
package com.s8.s8launcher.note8.util;

import android.util.Log;

import com.s8.s8launcher.note8.log.DebugLog;

import java.io.IOException;

/**
 * Tagged debug logger. Every line goes to logcat; once DebugLog has been started (it sets
 * writeToFile) the line is also appended to the debug log file.
 */
public final class Slog {
	public static boolean writeToFile = false;

	private Slog() {
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
		if (writeToFile) {
			try {
				DebugLog.log(tag + ": " + msg);
			} catch (IOException e) {
				Log.w(tag, "debug log write failed", e);
			}
		}
	}
}
