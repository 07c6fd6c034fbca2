/*
 * Runs on IntentService's worker thread, one intent at a time. start() sends the caller's version,
 * and onHandleIntent fetches the JSON config from the host reported by ChargingVersionService.
 * Unless the caller's version is newer, it caches the raw text, downloads any content image to a
 * PNG, and sets the new-information flag. readCachedConfig, getImageCachePath and
 * hasNewInfo/clearNewFlag are how other code reads these results back. Any failure is swallowed,
 * so the flag and the cached files keep their previous state.
 */
package com.s8.s8launcher.note8.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lib.ch.ChargingVersionService;
import com.s8.s8launcher.note8.util.NetworkRequest;
import com.s8.s8launcher.note8.util.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class InfoCenterConfigService extends IntentService {

	public static final String ACTION_GET_CONFIG  = "com.s8.s8launcher.note8.ACTION_GET_INFORMATION_CONFIG";
	public static final String EXTRA_VERSION      = "extra_information_version";
	
	public InfoCenterConfigService() {
		super("InfoCenterConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && ACTION_GET_CONFIG.equals(intent.getAction())) {
			BufferedWriter writer = null;
			
			String host =  ChargingVersionService.getHost(getApplicationContext());
			try {
				int version = intent.getIntExtra(EXTRA_VERSION, 0);

				String configInfo = NetworkRequest.fetch("http://" + host + "/slauncher/message_notify/message_config.txt", new Bundle());
				JSONObject configObject = new JSONObject(configInfo);
				
				// Only a strictly greater caller version skips the update. With version 5 and
				// message_version 5 the config is still stored; with version 6 it is not.
				if (version > configObject.getInt("message_version")) {
					// Not Need Update
					return;
				}
				
				String configFile = getConfigPath();
				File configFileCache = new File(configFile);
				
				if (!configFileCache.exists()) {
					configFileCache.getParentFile().mkdirs();
					configFileCache.createNewFile();
				}
				
				// FileWriter truncates the old cache, so the file always holds exactly the latest
				// response. readCachedConfig returns only its first line.
				writer = new BufferedWriter(new FileWriter(configFileCache));
				try {
					writer.write(configInfo);
					writer.flush();
				} finally {
					writer.close();
				}
				
				// optString gives "" when "content_image" is absent, so no download is attempted.
				// loadContentImage catches its own errors, so a failed image still lets the flag
				// be set.
				String imageUrl = configObject.optString("content_image");
				if (!imageUrl.equals("")) {
					loadContentImage(imageUrl);
				}
				// A newer config is new information until clearNewFlag.
				PreferenceProvider.getInstance(this).getPreferences().edit()
						.putBoolean("pref_information_center_new", true).commit();
			} catch (Exception e) {
				// Not Need deal with exception
			}
		}
	}
	
	/**
	 * Downloads the image, decodes it and re-encodes it as PNG at getImageCachePath. It returns
	 * the bitmap, or null on an empty URL or on any failure.
	 */
	private static Bitmap loadContentImage(String imageUrl) {
		InputStream in = null;
		OutputStream out = null;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		
		try {
			String cachePath = getImageCachePath();
			File file = new File(cachePath);
			if (imageUrl.equals("")) {
				return null;
			}
			
            URL url = new URL(imageUrl);  
            conn = (HttpURLConnection) url.openConnection();  
            conn.setDoInput(true);  
            conn.connect();  
            in = conn.getInputStream();  
			bitmap = BitmapFactory.decodeStream(in);
			// The file is written only with a decoded image, over the old one.
			if (bitmap != null) {
				file.getParentFile().mkdirs();
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			
			// in and out stay null if the connection or decode failed. The empty catches absorb
			// the resulting exceptions along with real close errors.
			try {
				in.close();
			} catch (Exception e) {
			}
			
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	public static String getImageCachePath() {
		return getInfoDir() + "icon/contain_image";
	}
	
	public static String getConfigPath() {
		return getInfoDir() + "information_center_config";
	}
	
	/**
	 * Both cache paths live under a hidden ".info" directory in the app's storage directory.
	 */
	private static String getInfoDir() {
		return StoragePaths.getAppDir() + "/.info/";
	}
	
	/**
	 * Returns null for an empty file, because readLine returns null at end of stream.
	 */
	public static String readCachedConfig() throws IOException {
		BufferedReader localBufferedReader = null;
		String configPath = getConfigPath();
		File configFile = new File(configPath);
        
		try {
            localBufferedReader = new BufferedReader(new FileReader(configFile));
            String configInfo = localBufferedReader.readLine();
            return configInfo;
        } finally {
            // With no config file there is no reader to close; the FileNotFoundException goes on.
            if (localBufferedReader != null) {
                localBufferedReader.close();
            }
        }
    }

	/**
	 * Queues a config fetch. version is compared against the server's "message_version" on the
	 * worker thread.
	 */
	public static void start(Context context, int version) {
		Intent service = new Intent(context, InfoCenterConfigService.class);
		service.setAction(ACTION_GET_CONFIG);
		service.putExtra(EXTRA_VERSION, version);
		context.startService(service);
	}

	/**
	 * True from a successful config fetch until clearNewFlag is called; false if no fetch has ever
	 * succeeded.
	 */
	public static boolean hasNewInfo(Context context) {
		final SharedPreferences prefs = PreferenceProvider.getInstance(context).getPreferences();
		return prefs.getBoolean("pref_information_center_new", false);
	}
	
	public static void clearNewFlag(Context context) {
		final SharedPreferences prefs = PreferenceProvider.getInstance(context).getPreferences();
		prefs.edit().putBoolean("pref_information_center_new", false).commit();
	}
}
