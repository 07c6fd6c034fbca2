/*
 * Remembers custom icons per app entry. A SharedPreferences file named change_icon maps a key
 * built from package and class to an icon path. Bitmaps are saved as PNG files named by the same
 * key in a hidden .changeicon folder of the app storage directory. Two key forms exist: the legacy
 * "pkg:cls" and the current "pkg_cls". Reads move a legacy entry to the current key, and removal
 * falls back to the legacy key when no current file is found.
 */
package com.s8.s8launcher.note8.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.s8.s8launcher.note8.util.BitmapUtils;
import com.s8.s8launcher.note8.util.StoragePaths;
import com.s8.s8launcher.note8.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class ChangeIconStore {
	private SharedPreferences prefs;
	/**
	 * Singleton: only the first caller's context is used to open the preferences, and later
	 * contexts are ignored.
	 */
	private static ChangeIconStore instance;

	private ChangeIconStore(Context context) {
		prefs = context.getSharedPreferences("change_icon",
				Context.MODE_PRIVATE);
	}

	public static ChangeIconStore getInstance(Context ctx) {
		if (null == instance)
			instance = new ChangeIconStore(ctx);
		return instance;
	}

	/**
	 * Created on demand by iconFile the first time a file path is needed.
	 */
	private static final String iconDir = StoragePaths.getAppDir()
			+ "/.changeicon";

	public final String getSavedIcon(String pkg, String cls) {
		String res = prefs.getString(keyWithClass(pkg, cls), null);
		// A legacy entry moves to the new key when read. For example, "a.b:C" becomes "a.b_C".
		// Without a class name both keys are the plain package, so there is nothing to move.
		if (null != res && null != cls) {
			// migrate legacy
			prefs.edit().remove(keyWithClass(pkg, cls)).commit();
			saveIconPath(pkg, cls, res);
		} else
			res = prefs.getString(key(pkg, cls), null);
		return res;
	}
	
	/**
	 * Rejects an empty package or class; returns whether the commit succeeded. getSavedIcon calls
	 * this only with a non-null class.
	 */
	public final boolean saveIconPath(String pkg, String cls, String path)
	{
		if (pkg.equals("") || cls.equals(""))
			return false;
		return prefs.edit().putString(key(pkg, cls), path).commit();
	}

	/**
	 * Returns null for a null package; otherwise creates the folder if needed and returns the file
	 * named by the key, which may not exist yet.
	 */
	private static File iconFile(String pkg, String key) {
		File res = null;
		if (null != pkg) {
			File dir = new File(iconDir);
			if (!dir.exists())
				dir.mkdirs();
			res = new File(dir, key);
		}
		return res;
	}

	private static String keyWithClass(String pkg, String cls) {
		// Legacy key: ("a.b", "C") gives "a.b:C", and a null class gives just "a.b".
		return cls != null ? (pkg + ":" + cls) : pkg;
	}

	private static String key(String pkg, String cls) {
		return cls != null ? (pkg + "_" + cls) : pkg;
	}

	public static Bitmap loadIcon(String pkg, String cls) {
		return BitmapUtils.decodeFile(iconFile(pkg, key(pkg, cls)).getAbsolutePath());
	}

	public static Bitmap loadLegacyIcon(String pkg, String cls) {
		return BitmapUtils.decodeFile(iconFile(pkg, keyWithClass(pkg, cls)).getAbsolutePath());
	}

	/**
	 * Writes a PNG at quality 100 to the current-key file and ignores any failure; a null bitmap
	 * still creates or truncates the file to zero bytes.
	 */
	public static void saveIcon(Bitmap bmp, String pkg, String cls) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(iconFile(pkg, key(pkg, cls)));
			if (null != bmp)
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
		} finally {
			StreamUtils.closeQuietly(fos);
		}
	}
	
	/**
	 * The current preference entry is always removed. The legacy entry and legacy file are tried
	 * only when no current-key file exists. The result is true when a file existed and was
	 * deleted.
	 */
	public final boolean removeIcon(String pkg, String cls) {
		boolean del = false;
		prefs.edit().remove(key(pkg, cls)).commit();
		File file = iconFile(pkg, key(pkg, cls));
		if (file.exists()) {
			file.delete();
			del = true;
		} else {
			// fall back to the legacy key
			prefs.edit()
				.remove(keyWithClass(pkg, cls)).commit();
			file = iconFile(pkg, keyWithClass(pkg, cls));
			if (file.exists()) {
				file.delete();
				del = true;
			}
		}
		return del;
	}
}
