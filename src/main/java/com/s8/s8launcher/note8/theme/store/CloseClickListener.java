/*
 * Click handler that closes the wallpaper pager activity by calling finish on it; it sets no
 * result.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final WallpaperViewPagerActivity activity;

  CloseClickListener(WallpaperViewPagerActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.finish();
  }
}
