/*
 * Reports a failed crop to WallpaperCropperActivity. CropWallpaperRunnable sends message 1001 from
 * its worker thread, and this hides the progress view and shows a short crop-failed toast.
 */
package com.s8.s8launcher.note8.theme.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.s8.s8launcher.note8.R;

final class CropHandler extends Handler {
    final WallpaperCropperActivity activity;

    CropHandler(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Other message codes get no handling of their own and only reach the base handler.
        if (message.what == 1001) {
            this.activity.findViewById(R.id.cropper_progress).setVisibility(View.INVISIBLE);
            Toast.makeText(this.activity.getApplicationContext(), R.string.crop_failed, Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(message);
    }
}
