package com.s8.s8launcher.note8.theme.store;

final class LocalWallpaperRefresher implements Runnable {
  final WallpaperLocalView localView;

  LocalWallpaperRefresher(WallpaperLocalView localView) {
    super();
    this.localView = localView;
  }

  /**
   * Scans the installed themes first, then caches their wallpapers.
   */
  public final void run() {
    WallpaperLocalView.loadThemes(this.localView);
    WallpaperLocalView.installThemeWallpapers(this.localView);
  }
}
