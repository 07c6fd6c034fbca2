/*
 * A click handler that hands the activity's bitmap back to its crop view; both are read from the
 * activity at click time, not when the listener is made.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

/**
 * Gives the crop view the activity's bitmap again.
 */
final class ResetCropClickListener implements View.OnClickListener {
    final WallpaperCropperActivity activity;

    ResetCropClickListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.cropView.setBitmap(this.activity.bitmap);
    }
}
