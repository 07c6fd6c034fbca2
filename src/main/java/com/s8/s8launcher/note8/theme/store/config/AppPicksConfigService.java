/*
 * Keeps the app-picks state: one preference file holds the "new picks" flag and the shortcut
 * switch, and a background thread compares each fetched picks config with the stored copy. Icons
 * go through ConfigFetcher and can be kept on disk per package.
 */
package com.s8.s8launcher.note8.theme.store.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.s.server.LocalServer;
import com.s8.s8launcher.note8.LauncherApplication;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * The app-picks list: startUpdate fetches "picks/config.json" from the picks server into the
 * app's files. When it differs from the stored one, the picks are new: hasNewPicks answers true
 * and ACTION_APP_PICKS_IS_NEW is broadcast.
 */
public final class AppPicksConfigService {
    private static final String TAG = "AppPicksConfig";
    /**
     * Both switches of this class live in this one preference file.
     */
    private static final String PREFS = "app_picks";
    private static final String KEY_NEW = "picks_is_new";

    private AppPicksConfigService() {
    }

    public static boolean hasNewPicks(Context context) {
        // In this class the flag is only ever set to true, never cleared.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NEW, false);
    }

    /**
     * Whether the desktop's app-picks shortcut shows (LauncherActionReceiver,
     * ACTION_KK_PICKS_ICON_CHANGE): the switch "icon_enabled" of these preferences, on unless
     * turned off.
     */
    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("icon_enabled", true);
    }

    /**
     * A picks icon from the server (com.s.widget: the card and the "show all" list); with keep it
     * is also saved as picks_icons/<pkg>.png in the app's files. Null when it can't be had.
     */
    public static Bitmap getIconBitmap(String url, String packageName, boolean keep) {
        Context context = LauncherApplication.getContext();
        // Without keep the path is null, so ConfigFetcher decodes without writing anything.
        String path = keep ? new File(context.getFilesDir(), "picks_icons/" + packageName + ".png").getPath() : null;
        return ConfigFetcher.loadBitmap(context, url, path);
    }

    public static void startUpdate(Context context) {
        // The application context outlives the caller, so the thread holds no activity.
        final Context appContext = context.getApplicationContext();
        final File file = new File(appContext.getFilesDir(), "picks_config.json");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = LocalServer.fetch(appContext, "picks/config.json");
                    // With no stored file, any non-null fetched data differs from null, so the
                    // first successful fetch always marks the picks new.
                    String old = file.exists() ? ConfigFetcher.read(file) : null;
                    // The stored text is re-encoded as UTF-8 and compared byte by byte with the
                    // fresh answer.
                    if (!Arrays.equals(data, old == null ? null : old.getBytes("UTF-8"))) {
                        ConfigFetcher.write(data, file);
                        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putBoolean(KEY_NEW, true).commit();
                        appContext.sendBroadcast(new Intent("com.kk.launcher.ACTION_APP_PICKS_IS_NEW"));
                    }
                } catch (IOException e) {
                    // A failed fetch leaves the file, the flag and the broadcast untouched.
                    Log.w(TAG, "fetch failed: " + e.getMessage());
                }
            }
        }, TAG).start();
    }
}
