/*
 * Static debug log written to debug.txt in a debug folder of the app storage directory, with each
 * line prefixed by a timestamp. start opens the file for appending, while startSafely and the
 * first log call recreate it with a system-info header. Both leave instance set, so later calls
 * reuse the same writer. rotate closes the writer and renames the file to debug_ plus the current
 * milliseconds, so the next log starts a fresh file.
 */
package com.s8.s8launcher.note8.log;

import android.content.Context;

import com.s8.s8launcher.note8.util.Slog;
import com.s8.s8launcher.note8.util.StoragePaths;
import com.s8.s8launcher.note8.util.SystemInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class DebugLog
{
	private static DebugLog instance;
	private static Writer writer;
	private static SimpleDateFormat dateFormat;
	private static final String logDir = StoragePaths.getAppDir() + "/debug/";
	private static Context context;
	
	private static Timer timer = null;
	private static TimerTask timerTask = null;
	private static boolean enabled = false;
	
	private DebugLog() {}
	
	// Opens debug.txt in append mode
	public static DebugLog start(Context paramContext) throws IOException
	{
		Slog.writeToFile = true;
		context = paramContext;
		if (null != instance)
			return instance;
		File localFile = new File(logDir + "debug.txt");
		writer = new BufferedWriter(new FileWriter(localFile, true), 2048);
		// hh gives hours 01 to 12 with no AM/PM field.
		dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
		enabled = true;
		// Set only once the file is open, so a failed open is tried again by the next log().
		instance = new DebugLog();
		return instance;
	}

	// Recreates debug.txt with a system info header on first use
	private static DebugLog openWriter() throws IOException {
		if (null == instance) {
			File localFile = new File(logDir + "debug.txt");
			// An old file is deleted so the new header starts the file; missing parent folders are
			// created first.
			if (localFile.exists()) {
				localFile.delete();
			} else if (!localFile.getParentFile().exists()){
				localFile.getParentFile().mkdirs();
			} 
			localFile.createNewFile();
			writer = new BufferedWriter(new FileWriter(localFile), 2048);
			writer.write(SystemInfo.buildSystemInfo(context));
			writer.write("\n");
			writer.flush();
			dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
			enabled = true;
			instance = new DebugLog();
		} 
		return instance;
	}
	
	/**
	 * Errors are printed, not thrown, and instance stays null, so the next log call tries to open
	 * the file again.
	 */
	public static void startSafely(Context paramContext)
	{
		Slog.writeToFile = true;
		context = paramContext;
		try
		{
			openWriter();
		}
		catch (IOException localIOException)
		{
			localIOException.printStackTrace();
		}
	}
	
	public static void log(String paramString) throws IOException
	{
		// After rotate has cleared instance, this recreates debug.txt with a new header before
		// writing the line.
		openWriter();
		writer.write(dateFormat.format(new Date()));
		writer.write(paramString);
		writer.write("\n");
		writer.flush();
	}
	
	// Closes the log and renames debug.txt to a timestamped file
	public static String rotate() {
		// Returns the renamed path, or null when no debug.txt existed.
		String str = null;
		if (enabled && null != instance) {
			try {
				writer.close();
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			} 
			enabled = false;
			dateFormat = null;
			instance = null;
		}
		File localFile1 = new File(logDir + "debug.txt");
		if (localFile1.exists()) {
			str = logDir + "debug_" + System.currentTimeMillis() + ".txt";
			File localFile2 = new File(str);
			localFile1.renameTo(localFile2);
		} 
		return str;
	}
	
	/**
	 * True from a successful open until the next rotate.
	 */
	public static boolean isEnabled()
	{
		return enabled;
	}
}
