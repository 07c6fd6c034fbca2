/*
 * Tab click handler that switches the wallpaper tab activity to its second page, index 1.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
  final WallpaperTabActivity activity;

  SecondTabClickListener(WallpaperTabActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.selectPage(1);
  }
}
