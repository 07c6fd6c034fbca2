/*
 * Fetches a theme preview bitmap in the background through ThemeConfigService and paints it as the
 * background of whichever ImageView was set last.
 */
package com.s8.s8launcher.note8.theme.store;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.s8.s8launcher.note8.theme.store.config.ThemeConfigService;

/**
 * Loads a preview off the UI thread; execute expects {previewUrl, packageName}.
 */
public final class ThemePreviewLoadTask extends AsyncTask {
    private ImageView target;
    final ThemeAdapter adapter;

    public ThemePreviewLoadTask(ThemeAdapter themeAdapter) {
        this.adapter = themeAdapter;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        String[] strArr = (String[]) objArr;
        // Index 0 is the preview URL, index 1 the package whose preview file receives a copy of
        // the download.
        return ThemeConfigService.loadPreviewBitmap(strArr[0], strArr[1]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // The result is set even when null. With no target, it is dropped.
        if (this.target != null) {
            this.target.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * May be called before or after execute; only the value held when the task finishes is used.
     */
    public final void setTarget(ImageView imageView) {
        this.target = imageView;
    }
}
