/*
 * Tab click handler that switches the wallpaper tab activity to its first page, index 0.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
  final WallpaperTabActivity activity;

  FirstTabClickListener(WallpaperTabActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.selectPage(0);
  }
}
