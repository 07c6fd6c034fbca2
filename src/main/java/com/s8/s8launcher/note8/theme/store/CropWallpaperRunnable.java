/*
 * Runs on a background thread after Apply is clicked. It takes the cropped bitmap and suggests
 * wallpaper dimensions that match the checked size. It then scales and sets the bitmap, caches the
 * source image, and finishes the activity with an order=finish result. Failures other than
 * IOException become message 1001 to the activity's handler, which hides the progress view. An
 * IOException is only printed, so the activity stays open with the progress view showing.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

import java.io.IOException;

final class CropWallpaperRunnable implements Runnable {
    final ApplyCropClickListener owner;

    CropWallpaperRunnable(ApplyCropClickListener applyCropClickListener) {
        this.owner = applyCropClickListener;
    }

    @Override
    public final void run() {
        try {
            Bitmap cropped = this.owner.activity.cropView.getCroppedBitmap();
            // Any other id, including -1 when no button is checked, leaves the desired dimensions
            // unchanged.
            switch (this.owner.activity.radioGroup.getCheckedRadioButtonId()) {
                case R.id.crop_size_screen:
                    this.owner.activity.wallpaperManager.suggestDesiredDimensions(DisplayInfo.widthPixels, DisplayInfo.heightPixels);
                    break;
                case R.id.crop_size_double:
                    this.owner.activity.wallpaperManager.suggestDesiredDimensions(DisplayInfo.widthPixels * 2, DisplayInfo.heightPixels);
                    break;
                default:
                    break;
            }
            Bitmap scaleBitmap = WallpaperCropperActivity.scaleBitmap(cropped);
            this.owner.activity.wallpaperManager.setBitmap(scaleBitmap);
            WallpaperCropperActivity.cacheWallpaper(this.owner.activity, this.owner.activity.imageUri, false);
            Intent intent = new Intent();
            intent.putExtra("order", "finish");
            // The caller receives order=finish.
            this.owner.activity.setResult(Activity.RESULT_OK, intent);
            this.owner.activity.finish();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            // When handler is null, the failure is dropped without any message to the user.
            if (this.owner.activity.handler != null) {
                this.owner.activity.handler.sendEmptyMessage(1001);
            }
        }
        // Runs after both success and failure, and a logging error is swallowed so it cannot
        // escape the thread.
        try {
            AnalyticsUtils.logEvent("KKPlay", "cropWallpaper", "label");
        } catch (Exception e3) {
        }
    }
}
