/*
 * Theme list service: start must run first, because it stores the application context that
 * configFile, getConfigPath and loadPreviewBitmap all build paths from; it then fetches in the
 * background. ThemePreviewLoadTask calls loadPreviewBitmap, which downloads a preview and keeps it
 * under the package's file. isEnabled only reads a preference switch and needs no start.
 */
package com.s8.s8launcher.note8.theme.store.config;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 * The online theme list: start fetches "theme/config.json" from the theme server into the app's
 * files; getThemeConfig reads it back (throws before the first fetch, so the caller uses its
 * bundled list). Previews are kept per package in the files' theme_previews folder.
 */
public final class ThemeConfigService {
    /**
     * Set by start; getThemeConfig checks it, while the path methods rely on it being set.
     */
    private static Context appContext;

    private ThemeConfigService() {
    }

    public static void start(Context context) {
        appContext = context.getApplicationContext();
        // Returns before the fetch finishes; getThemeConfig reads whatever file exists at that
        // moment.
        ConfigFetcher.fetchAsync(context, "theme/config.json", configFile());
    }

    public static String getThemeConfig() throws IOException {
        if (appContext == null) {
            throw new IOException("not started");
        }
        return ConfigFetcher.read(configFile());
    }

    public static String getConfigPath(String packageName) {
        // Example: package a.b gives <files>/theme_previews/a.b.png.
        return new File(appContext.getFilesDir(), "theme_previews/" + packageName + ".png").getPath();
    }

    public static Bitmap loadPreviewBitmap(String url, String packageName) {
        // Every download rewrites the package's preview file, so the copy on disk is the last one
        // fetched.
        return ConfigFetcher.loadBitmap(appContext, url, getConfigPath(packageName));
    }

    /**
     * Whether the desktop's theme-store shortcut shows (LauncherActionReceiver,
     * ACTION_KK_THEME_ICON_CHANGE): the switch "icon_enabled" of the "theme_config" preferences,
     * on unless turned off.
     */
    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("theme_config", Context.MODE_PRIVATE).getBoolean("icon_enabled", true);
    }

    private static File configFile() {
        return new File(appContext.getFilesDir(), "theme_config.json");
    }
}
