/*
 * Fetches a grid preview bitmap in the background from the URL passed as the first parameter and
 * sets it on an image view that is held only weakly. The grid adapter detaches the view with
 * setImageView(null) when it reuses a cell, so a late result is dropped instead of landing on
 * another item.
 */
package com.s8.s8launcher.note8.theme.store;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.s8.s8launcher.note8.theme.store.config.WpaperConfigService;

import java.lang.ref.WeakReference;

public final class PreviewLoadTask extends AsyncTask {
  final WallpaperGridAdapter owner;
  private WeakReference imageRef;

  public PreviewLoadTask(WallpaperGridAdapter owner) {
    super();
    this.owner = owner;
  }

  protected final Object doInBackground(Object[] params) {
    String[] urls = (String[]) params;
    return WpaperConfigService.loadBitmap(owner.context, Uri.parse(urls[0]));
  }

  protected final void onPostExecute(Object result) {
    Bitmap bitmap = (Bitmap) result;
    if (this.imageRef != null && this.imageRef.get() != null) {
      ((ImageView) this.imageRef.get()).setImageBitmap(bitmap);
    }

  }

  public final void setImageView(ImageView imageView) {
    if (imageView == null) {
      this.imageRef = null;
    } else {
      this.imageRef = new WeakReference(imageView);
    }

  }
}
