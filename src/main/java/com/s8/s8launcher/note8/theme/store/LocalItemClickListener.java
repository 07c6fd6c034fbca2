/*
 * Handles taps in the local wallpaper grid: the cell with id 0 starts image picking, and any other
 * cell opens the pager activity for that file with request code 1.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class LocalItemClickListener implements AdapterView.OnItemClickListener {
  final WallpaperLocalView localView;

  LocalItemClickListener(WallpaperLocalView localView) {
    super();
    this.localView = localView;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    if (id == 0L) {
      WallpaperLocalView.pickImages(this.localView);
    } else {
      Intent intent = new Intent(this.localView.activity, WallpaperViewPagerActivity.class);
      // The cell tag set by LocalWallpaperAdapter holds the file name without .png.
      intent.putExtra("fileName", (String) view.getTag());
      this.localView.activity.startActivityForResult(intent, 1);
    }
  }
}
