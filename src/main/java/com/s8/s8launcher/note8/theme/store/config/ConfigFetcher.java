/*
 * Holds the plumbing the config services share: fetchAsync and loadBitmap pull bytes from
 * LocalServer and hand them to write, the single place where files land, and read returns a stored
 * config as text. Everything is static, so callers pass the context and target file each time.
 */
package com.s8.s8launcher.note8.theme.store.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.s.server.LocalServer;
import com.s8.s8launcher.note8.util.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shared work of the config services: fetch a config from the server (LocalServer, reached
 * through its host setting) into a file off the UI thread, read it back, and download images.
 */
final class ConfigFetcher {
    private static final String TAG = "ConfigFetcher";

    private ConfigFetcher() {
    }

    /** Starts a thread that stores serverPath's content in file; a failed fetch keeps the old file. */
    static void fetchAsync(Context context, final String serverPath, final File file) {
        // The application context is kept so the thread does not hold the caller.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // write runs only after fetch returned, so a failed fetch never creates or
                    // truncates the file.
                    write(LocalServer.fetch(appContext, serverPath), file);
                } catch (IOException e) {
                    Log.w(TAG, "fetch " + serverPath + " failed: " + e.getMessage());
                }
            }
        }, TAG).start();
    }

    /** The stored config; throws when none was fetched yet. */
    static String read(File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return StreamUtils.readText(file);
    }

    /** Downloads an image, keeps it at path and decodes it; null when either fails. */
    static Bitmap loadBitmap(Context context, String url, String path) {
        try {
            byte[] data = LocalServer.fetch(context, url);
            // A null path means decode only, with nothing kept on disk.
            if (path != null) {
                // Bytes are written before decoding, so a payload that does not decode is still
                // kept on disk.
                write(data, new File(path));
            }
            // decodeByteArray returns null for bytes that are not an image; that null goes back to
            // the caller just like an IO failure.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            Log.w(TAG, "load " + url + " failed: " + e.getMessage());
            return null;
        }
    }

    static void write(byte[] data, File file) throws IOException {
        // Parent folders are made first, since folders such as theme_previews or picks_icons may
        // not exist yet.
        file.getParentFile().mkdirs();
        // Writing to a .tmp sibling and then renaming leaves readers with the old file or the
        // complete new one, rather than a half-written file.
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        tmp.renameTo(file);
    }
}
