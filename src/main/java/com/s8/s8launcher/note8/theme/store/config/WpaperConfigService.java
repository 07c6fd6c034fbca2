/*
 * Starts the wallpaper list fetch and downloads previews, placing files in the folders of
 * WallpaperFiles rather than in the app's private files.
 */
package com.s8.s8launcher.note8.theme.store.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;

import java.io.File;

/**
 * The online wallpaper list: start fetches "wallpaper/config.json" from the wallpaper server into
 * WallpaperFiles.CONFIG_FILE, which WallpaperFiles.loadWallpaperJson reads.
 */
public final class WpaperConfigService {

    private WpaperConfigService() {
    }

    public static void start(Context context) {
        // No context is stored: the target is a fixed path under WallpaperFiles.rootDir.
        ConfigFetcher.fetchAsync(context, "wallpaper/config.json", new File(WallpaperFiles.CONFIG_FILE));
    }

    /** Downloads a preview, keeping it where parseWallpapers said it would be. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        // For a URL ending in pic.jpg?v=2, getLastPathSegment and WallpaperFiles.fileName both
        // give pic.jpg, so the download lands on the recorded previewPath.
        return ConfigFetcher.loadBitmap(context, uri.toString(),
                WallpaperFiles.rootDir + "Preview/" + uri.getLastPathSegment());
    }
}
