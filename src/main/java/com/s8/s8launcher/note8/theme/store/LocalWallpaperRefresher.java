package com.s8.s8launcher.note8.theme.store;

final class LocalWallpaperRefresher implements Runnable {
  final WallpaperLocalView localView;

  LocalWallpaperRefresher(WallpaperLocalView localView) {
    super();
    this.localView = localView;
  }

  /**
   * Reloads the wallpaper files first, then refreshes the grid.
   */
  public final void run() {
    WallpaperLocalView.loadThemes(this.localView);
    WallpaperLocalView.installThemeWallpapers(this.localView);
  }
}
