/*
 * Every path here is built by string concatenation from rootDir, so the folder constants have no
 * trailing slash and names passed to hasOnlineFile, hasLocalFile, saveBitmap and copyWallpaper
 * must start with "/". prepareDirectories makes all folders, and most writers also make their own
 * parent. Downloads go through openConnection, and server URLs are mapped to Preview/ and Large/
 * files by fileName.
 */
package com.s8.s8launcher.note8.theme.store.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;

import com.s.server.LocalServer;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;
import com.s8.s8launcher.note8.theme.store.model.WallpaperItem;
import com.s8.s8launcher.note8.util.StoragePaths;
import com.s8.s8launcher.note8.util.StreamUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The wallpaper folders. Under rootDir: Online/ and Local/ keep the wallpapers the user has set or
 * added (each as the original file plus a PNG of the same base name), Cache/ the wallpapers copied
 * out of theme packages, Large/ the full online images, Preview/ the online previews, and
 * config.json the wallpaper list from the server.
 */
public final class WallpaperFiles {
    /**
     * Ends with a slash, so the folder constants below append plain names.
     */
    public static final String rootDir = StoragePaths.getAppDir() + "/wallpaper/";
    private static final String ONLINE_DIR = rootDir + "Online";
    private static final String LOCAL_DIR = rootDir + "Local";
    private static final String LARGE_DIR = rootDir + "Large";
    static final String PREVIEW_DIR = rootDir + "Preview";
    public static final String CONFIG_FILE = rootDir + "config.json";

    private WallpaperFiles() {
    }

    public static void prepareDirectories() {
        new File(ONLINE_DIR).mkdirs();
        new File(LOCAL_DIR).mkdirs();
        new File(rootDir + "Cache").mkdirs();
        new File(LARGE_DIR).mkdirs();
        new File(PREVIEW_DIR).mkdirs();
    }

    /**
     * Full paths of the saved wallpapers' PNG copies, Local and Online folders together, newest
     * first.
     */
    public static List listWallpapers() {
        List<File> files = new ArrayList<File>();
        for (String dir : new String[]{LOCAL_DIR, ONLINE_DIR}) {
            // listFiles returns null for a missing folder, which is skipped instead of failing.
            File[] found = new File(dir).listFiles();
            if (found != null) {
                for (File file : found) {
                    // Only the PNG copies are listed; the original files beside them are left out.
                    if (file.getName().endsWith(".png")) {
                        files.add(file);
                    }
                }
            }
        }
        File[] sorted = files.toArray(new File[files.size()]);
        // Newest first by modification time; files with equal times keep their listing order,
        // since Arrays.sort on objects is stable.
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List paths = new ArrayList();
        for (File file : sorted) {
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Deletes the file of this name (e.g. "abc.jpg") from both the Local and Online folders. */
    public static void deleteFile(String name) {
        // Both folders are tried; delete just returns false where the file is absent.
        new File(LOCAL_DIR, name).delete();
        new File(ONLINE_DIR, name).delete();
    }

    /** name starts with "/", as cacheWallpaper builds it. */
    public static boolean hasOnlineFile(String name) {
        // The name is appended as is: "abc.png" without a leading slash would look for
        // Onlineabc.png beside the folder.
        return new File(ONLINE_DIR + name).exists();
    }

    public static boolean hasLocalFile(String name) {
        return new File(LOCAL_DIR + name).exists();
    }

    /**
     * The file path behind a URI: the path of a file URI, the media store's data column of a
     * content URI, or else a copy of the content in Cache/.
     */
    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI with no scheme is treated as a plain file path.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks only for the _data column; a provider without it throws or returns null, and
            // both fall through to the copy.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no data column: copy below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        new File(rootDir + "Cache").mkdirs();
        // Named by the URI's hash, so picking the same URI again overwrites one cache file instead
        // of adding another.
        String path = rootDir + "Cache/picked_" + Math.abs(uri.toString().hashCode()) + ".jpg";
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            copy(in, new File(path));
            return path;
        } catch (Exception e) {
            // Any failure in opening or copying gives null, so callers must handle a missing path.
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    public static Bitmap loadBitmapFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Scales to the screen height, keeping the aspect ratio; null stays null. */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        // A zero screen height would break the division, so the bitmap is returned unscaled until
        // DisplayInfo is filled.
        if (bitmap == null || DisplayInfo.heightPixels == 0) {
            return bitmap;
        }
        // Example: a 1080x2400 bitmap with heightPixels 1200 gives factor 2.0 and a 540x1200
        // result; a shorter bitmap gets a factor below 1 and is scaled up.
        float factor = (bitmap.getHeight() * 1.0F) / DisplayInfo.heightPixels;
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor), (int) (bitmap.getHeight() / factor), false);
    }

    /** Writes the bitmap as PNG under name (starting with "/") into the Online or Local folder. */
    public static void saveBitmap(Bitmap bitmap, String name, boolean online) {
        if (bitmap == null) {
            return;
        }
        File file = new File((online ? ONLINE_DIR : LOCAL_DIR) + name);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write errors are only printed; the caller gets no sign of failure.
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /** Copies the URI's content under name (starting with "/") into the Online or Local folder. */
    public static void copyWallpaper(Context context, Uri uri, String name, boolean online) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            File file = new File((online ? ONLINE_DIR : LOCAL_DIR) + name);
            file.getParentFile().mkdirs();
            copy(in, file);
        } catch (Exception e) {
            // As with saveBitmap, a failed copy is only printed.
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    /** Downloads url to destPath, unless that file is there already. */
    public static void saveImage(Context context, String url, String destPath) {
        // An existing file counts as downloaded, so repeated calls for the same preview or image
        // cost no network.
        if (url == null || destPath == null || new File(destPath).exists()) {
            return;
        }
        Pair<InputStream, HttpURLConnection> pair = openConnection(context, Uri.parse(url));
        try {
            // A null stream means no 200 answer or no connection; nothing is written then.
            if (pair.first != null) {
                new File(destPath).getParentFile().mkdirs();
                copy(pair.first, new File(destPath));
            }
        } catch (IOException e) {
            // A failed copy removes the partial file, so the existence check above won't treat it
            // as downloaded.
            new File(destPath).delete();
        } finally {
            StreamUtils.closeQuietly(pair.first);
            // The connection is null when building or opening the URL failed.
            if (pair.second != null) {
                pair.second.disconnect();
            }
        }
    }

    /** Opens the URI (relative ones on the local server); the stream is null when that fails. */
    public static Pair<InputStream, HttpURLConnection> openConnection(Context context, Uri uri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(LocalServer.resolve(context, uri.toString())).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            // Any status other than 200 yields a null stream, but the connection is still returned
            // so the caller can disconnect it.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return new Pair<InputStream, HttpURLConnection>(connection.getInputStream(), connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<InputStream, HttpURLConnection>(null, connection);
    }

    /** The wallpaper list fetched by WpaperConfigService, or null before the first fetch. */
    public static String loadWallpaperJson(Context context) {
        File file = new File(CONFIG_FILE);
        // Returns null instead of throwing, unlike the config services' readers, so callers test
        // for null.
        if (!file.exists()) {
            return null;
        }
        try {
            return StreamUtils.readText(file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * {"wallpapers":[{"name", "url", "preview_url"}]}. Each preview is kept at Preview/ under the
     * last part of its URL. A broken entry ends the list.
     */
    public static List<WallpaperItem> parseWallpapers(String json) {
        List<WallpaperItem> list = new ArrayList<WallpaperItem>();
        try {
            // A missing or non-object "wallpapers" throws here and yields an empty list.
            JSONArray array = new JSONObject(json).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                WallpaperItem info = new WallpaperItem();
                info.name = entry.optString("name", null);
                // url is required: if entry 2 lacks it, the exception leaves entries 0 and 1 in
                // the list and drops everything from 2 on.
                info.url = entry.getString("url");
                info.previewUrl = entry.optString("preview_url", null);
                if (info.previewUrl != null) {
                    // Example: a preview_url ending in sky.jpg?v=3 gives Preview/sky.jpg.
                    info.previewPath = PREVIEW_DIR + "/" + fileName(info.previewUrl);
                }
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Where the full image of this online wallpaper is kept. */
    public static String resolve(Uri remote) {
        // Named like the previews, so a URL ending in sky.jpg maps to Large/sky.jpg; two URLs with
        // the same last part share one file.
        return LARGE_DIR + "/" + fileName(remote.toString());
    }

    static String fileName(String url) {
        // lastIndexOf gives -1 when there is no slash, so the substring starts at 0 and keeps the
        // whole string.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        // Drops a query string: "pic.jpg?v=2" becomes "pic.jpg".
        return query >= 0 ? name.substring(0, query) : name;
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Copies until read reports end of stream; the input is left open for the caller to
            // close.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Only the output stream is closed here.
            out.close();
        }
    }
}
