/*
 * Applies the current pager image as the wallpaper: it picks the image holder the same way the
 * crop button does, and when the image is loaded it shows the loading state and hands the work to
 * SetWallpaperTask on a new thread.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class SetWallpaperClickListener implements View.OnClickListener {
  final WallpaperViewPagerActivity activity;
  ImageHolder holder;

  SetWallpaperClickListener(WallpaperViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onClick(View view) {
    int currentItem = this.activity.viewPager.getCurrentItem();
    if (!this.activity.isOnline) {
      this.holder = new ImageHolder(this.activity, (byte) 0);
      this.holder.loaded = true;
      this.holder.path = (String) this.activity.fileNames.get(currentItem);
    } else {
      this.holder = (ImageHolder) this.activity.viewPager.getChildAt(currentItem).getTag();
    }

    // Unloaded images are ignored, so a tap before the download finishes does nothing.
    if (this.holder.loaded) {
      this.activity.setLoading(true);
      Thread thread = new Thread(new SetWallpaperTask(this));
      thread.start();
    }

  }
}
