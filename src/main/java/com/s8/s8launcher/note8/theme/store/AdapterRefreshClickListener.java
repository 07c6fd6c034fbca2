/*
 * Click handler that makes the wallpaper pager adapter rebuild its pages; it stores the activity,
 * but a click uses only the adapter.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class AdapterRefreshClickListener implements View.OnClickListener {
  final WallpaperViewPagerActivity activity;
  final WallpaperPagerAdapter adapter;

  AdapterRefreshClickListener(WallpaperViewPagerActivity activity, WallpaperPagerAdapter adapter) {
    super();
    this.activity = activity;
    this.adapter = adapter;
  }

  public final void onClick(View view) {
    this.adapter.notifyDataSetChanged();
  }
}
