/*
 * Resizes the crop frame of WallpaperCropperActivity when the crop-size radio choice changes. The
 * frame becomes either one screen, or twice the screen width at screen height.
 */
package com.s8.s8launcher.note8.theme.store;

import android.widget.RadioGroup;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;

final class CropSizeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final WallpaperCropperActivity activity;

    CropSizeChangeListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // DisplayInfo is filled lazily: when either dimension is zero or less, init reads it from
        // the activity.
        if (!(DisplayInfo.widthPixels > 0 && DisplayInfo.heightPixels > 0)) {
            DisplayInfo.init(this.activity);
        }
        // Rechecked because init may still leave a zero size, and then the crop size is left as it
        // was. Example: on a 1080x1920 display, crop_size_double sets 2160x1920.
        if (DisplayInfo.widthPixels > 0 && DisplayInfo.heightPixels > 0) {
            if (i == R.id.crop_size_screen) {
                this.activity.cropView.setCropSize(DisplayInfo.widthPixels, DisplayInfo.heightPixels);
            } else if (i == R.id.crop_size_double) {
                this.activity.cropView.setCropSize(DisplayInfo.widthPixels * 2, DisplayInfo.heightPixels);
            }
        }
    }
}
