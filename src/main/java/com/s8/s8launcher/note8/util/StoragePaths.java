/*
 * Derives the app and backup folder paths from the external storage root by joining strings, and
 * offers exists and delete checks on path strings that tolerate null.
 */
package com.s8.s8launcher.note8.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on external storage and small file helpers. Paths carry no trailing "/".
 */
public final class StoragePaths {
	private static final String APP_FOLDER = "SLauncher";

	private StoragePaths() {
	}

	// <external storage>/SLauncher, the same folder the icon cropper writes under
	public static String getAppDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/" + APP_FOLDER;
	}

	// Settings backups live in <app dir>/backup
	public static String getBackupDir() {
		return getAppDir() + "/backup";
	}

	public static boolean fileExists(String path) {
		// A null path reports false without building a File.
		return path != null && new File(path).exists();
	}

	public static void deleteFile(String path) {
		if (path != null) {
			// The boolean from delete is dropped, so a failed delete or a missing file goes
			// unreported.
			new File(path).delete();
		}
	}
}
