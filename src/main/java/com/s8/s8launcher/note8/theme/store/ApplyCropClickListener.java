/*
 * Applying a crop starts here. A click shows the cropper progress view, then hands the slow
 * crop-and-set work to a new background thread running CropWallpaperRunnable.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;
import com.s8.s8launcher.note8.R;

final class ApplyCropClickListener implements View.OnClickListener {
    final WallpaperCropperActivity activity;

    ApplyCropClickListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.findViewById(R.id.cropper_progress).setVisibility(View.VISIBLE);
        // The thread keeps the click handler from blocking while the bitmap is cropped, scaled and
        // set.
        new Thread(new CropWallpaperRunnable(this)).start();
    }
}
