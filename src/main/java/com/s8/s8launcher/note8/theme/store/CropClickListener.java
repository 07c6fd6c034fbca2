/*
 * Opens the cropper activity for the image on the current pager page, passing the image file as a
 * Uri and waiting for a result with request code 1.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class CropClickListener implements View.OnClickListener {
  final WallpaperViewPagerActivity activity;
  ImageHolder holder;

  CropClickListener(WallpaperViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onClick(View view) {
    int currentItem = this.activity.viewPager.getCurrentItem();
    // Offline, a holder is built on the spot from the local file name at the current index and
    // marked loaded, with no download involved.
    if (!this.activity.isOnline) {
      this.holder = new ImageHolder(this.activity, (byte) 0);
      this.holder.loaded = true;
      this.holder.path = (String) this.activity.fileNames.get(currentItem);
    } else {
      this.holder = (ImageHolder) this.activity.viewPager.getChildAt(currentItem).getTag();
    }

    // Online, the crop screen opens only once the holder is loaded, which LoadImageTask sets after
    // a successful decode.
    if (this.holder != null && this.holder.loaded) {
      Intent intent = new Intent(this.activity, WallpaperCropperActivity.class);
      intent.setData(Uri.fromFile(new File(this.holder.path)));
      this.activity.startActivityForResult(intent, 1);
    }

  }
}
