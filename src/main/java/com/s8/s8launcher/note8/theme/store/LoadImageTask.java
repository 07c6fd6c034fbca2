/*
 * Downloads one online wallpaper in the background to a local path, then, on the UI thread,
 * decodes it scaled to the screen and shows it. The caller passes the target path as the first
 * execute parameter and must call setImageView before the task finishes. That image view's tag
 * must be an ImageHolder, which receives the path and the loaded flag on success. A result of
 * "Error" makes the activity show its load error instead.
 */
package com.s8.s8launcher.note8.theme.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;
import com.s8.s8launcher.note8.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class LoadImageTask extends AsyncTask {
  final WallpaperViewPagerActivity activity;
  private ImageView imageView;

  private LoadImageTask(WallpaperViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  LoadImageTask(WallpaperViewPagerActivity activity, byte unused) {
    this(activity);
  }

  protected final Object doInBackground(Object[] params) {
    return this.downloadImage((String[]) params);
  }

  protected final void onPostExecute(Object result) {
    String path = (String) result;
    if (path.equals("Error")) {
      this.activity.showLoadError();
    } else {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // A bounds-only pass reads the image size without allocating pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      int width = options.outWidth;
      int height = options.outHeight;
      int sampleSize = 1;
      // The sample size is the larger whole-number ratio to the screen: a 2160x3840 image on a
      // 1080x1920 screen gives max(2, 2) = 2 and decodes at 1080x1920, while images that fit the
      // screen keep 1.
      if (width > DisplayInfo.widthPixels || height > DisplayInfo.heightPixels) {
        sampleSize = Math.max(width / DisplayInfo.widthPixels,
            height / DisplayInfo.heightPixels);
      }

      options.inSampleSize = sampleSize;
      options.inJustDecodeBounds = false;
      Bitmap bitmap = BitmapFactory.decodeFile(path, options);
      // If decoding fails, the loading state stays on and the holder stays unloaded.
      if (bitmap != null) {
        this.imageView.setImageBitmap(bitmap);
        ImageHolder holder = (ImageHolder) this.imageView
            .getTag();
        holder.path = path;
        holder.loaded = true;
        if (this.activity.wallpaperInfo.name != null) {
          ((TextView) this.activity.findViewById(R.id.wallpaper_title))
              .setText(this.activity.wallpaperInfo.name);
        }

        this.activity.setLoading(false);
      }
    }

  }

  public final void setImageView(ImageView imageView) {
    this.imageView = imageView;
  }

  // Downloads the wallpaper to the given path unless it is already there.
  private String downloadImage(String[] paths) {
    OutputStream output = null;
    String result;
    // A file already at the path is reused without any network access.
    if ((new File(paths[0])).exists()) {
      result = paths[0];
    } else {
      InputStream input = null;
      HttpURLConnection connection = null;

      try {
        Pair pair = WallpaperFiles
            .openConnection(this.activity, Uri.parse(this.activity.wallpaperInfo.url));
        input = (InputStream) pair.first;
        connection = (HttpURLConnection) pair.second;
        // A missing stream is turned into an exception, so the catch block deletes the file and
        // reports Error.
        if (input == null) {
          throw new Exception();
        }

        output = new FileOutputStream(new File(paths[0]));
        byte[] buffer = new byte[1024];

        while (true) {
          int read = input.read(buffer);
          // A read of zero or less ends the copy; read returns -1 at end of stream.
          if (read <= 0) {
            output.flush();
            break;
          }

          output.write(buffer, 0, read);
        }
      } catch (Exception e) {
        e.printStackTrace();
        // A partial download is removed, so a later load fetches it again.
        new File(paths[0]).delete();
        result = "Error";
        return result;
      } finally {
        StreamUtils.closeQuietly(input);
        StreamUtils.closeQuietly(output);
        if (connection != null) {
          connection.disconnect();
        }

      }

      result = paths[0];
    }

    return result;
  }
}
