/*
 * Closes WallpaperCropperActivity on click, without cropping or setting any wallpaper and without
 * calling setResult first.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final WallpaperCropperActivity activity;

    CancelClickListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
