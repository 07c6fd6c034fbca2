/*
 * Runs off the UI thread to decode the chosen image, set it as the system wallpaper, cache it
 * through the cropper activity, log an analytics event and close the pager with RESULT_OK and an
 * order of finish. It reads the image path from the holder of the click listener that started it.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

import java.io.File;
import java.io.IOException;

final class SetWallpaperTask implements Runnable {
  final SetWallpaperClickListener owner;

  SetWallpaperTask(SetWallpaperClickListener owner) {
    super();
    this.owner = owner;
  }

  public final void run() {
    Bitmap bitmap = null;

    try {
      // Devices reporting under 1000000 total memory decode subsampled straight away; all others
      // decode at full size and then resize.
      if (DisplayInfo.totalMemory < 1000000L) {
        bitmap = this.decodeScaled();
      } else {
        bitmap = WallpaperFiles
            .resizeBitmap(BitmapFactory.decodeFile(this.owner.holder.path));
      }
    } catch (Exception | OutOfMemoryError e) {
      // Fall back to a subsampled decode.
      try {
        // If the fallback also fails, bitmap stays null and the wallpaper is left unchanged, but
        // the activity still finishes.
        bitmap = this.decodeScaled();
      } catch (Exception ignored) {
      }
    }

    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.owner.activity);
    // The desired size is twice the screen width by the screen height, for example 2160x1920 on a
    // 1080x1920 screen.
    wallpaperManager.suggestDesiredDimensions(DisplayInfo.widthPixels * 2, DisplayInfo.heightPixels);
    if (bitmap != null) {
      try {
        wallpaperManager.setBitmap(WallpaperViewPagerActivity.scaleBitmap(bitmap));
        WallpaperCropperActivity
            .cacheWallpaper(this.owner.activity, Uri.fromFile(new File(this.owner.holder.path)),
                false);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    AnalyticsUtils.logEvent("KKPlay", "setWallpaper", "label");
    Intent intent = new Intent();
    intent.putExtra("order", "finish");
    this.owner.activity.setResult(Activity.RESULT_OK, intent);
    this.owner.activity.finish();
  }

  private Bitmap decodeScaled() {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(this.owner.holder.path, options);
    int width = options.outWidth;
    int height = options.outHeight;
    int sampleSize = 1;
    // This follows the same ratio rule as LoadImageTask: a 3000x2000 image on a 1080x1920 screen
    // gives max(2, 1) = 2.
    if (width > DisplayInfo.widthPixels || height > DisplayInfo.heightPixels) {
      sampleSize = Math.max(width / DisplayInfo.widthPixels,
          height / DisplayInfo.heightPixels);
    }

    options.inSampleSize = sampleSize;
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(this.owner.holder.path, options);
  }
}
