/*
 * One-shot broadcast receiver: on a broadcast it reloads the local wallpaper list and refreshes
 * the grid, then unregisters the view's install receiver and clears that reference through the
 * view.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;

final class LocalWallpaperReceiver extends BroadcastReceiver {
  final WallpaperLocalView localView;

  LocalWallpaperReceiver(WallpaperLocalView localView) {
    super();
    this.localView = localView;
  }

  public final void onReceive(Context context, Intent intent) {
    this.localView.fileList = WallpaperFiles.listWallpapers();
    this.localView.wallpaperAdapter.notifyDataSetChanged();
    this.localView.activity.unregisterReceiver(this.localView.installReceiver);
    WallpaperLocalView.clearReceiver(this.localView);
  }
}
