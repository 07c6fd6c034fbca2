/*
 * Locker theme list: startUpdate records the application context, which every later call depends
 * on, and starts the background fetch; fetchConfig reads whatever the last finished fetch stored.
 */
package com.s8.s8launcher.note8.theme.store.config;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The online locker theme list: startUpdate fetches "locker/config.json" from the locker server
 * into the app's files; fetchConfig reads it back (throws before the first fetch, so the caller
 * uses its bundled list).
 */
public final class LockerThemeConfigService {
    /**
     * Set by startUpdate and null until then; fetchConfig turns the null into an IOException.
     */
    private static Context appContext;

    private LockerThemeConfigService() {
    }

    public static void startUpdate(Context context) {
        appContext = context.getApplicationContext();
        // fetchAsync returns at once, so a fetchConfig right after can still see the previous
        // file, or none.
        ConfigFetcher.fetchAsync(context, "locker/config.json", configFile());
    }

    public static String fetchConfig() throws IOException {
        if (appContext == null) {
            throw new IOException("not started");
        }
        return ConfigFetcher.read(configFile());
    }

    public static String getConfigPath(String packageName) {
        // Keyed by package, so each locker theme has exactly one preview file.
        return new File(appContext.getFilesDir(), "locker_previews/" + packageName + ".png").getPath();
    }

    private static File configFile() {
        return new File(appContext.getFilesDir(), "locker_config.json");
    }
}
