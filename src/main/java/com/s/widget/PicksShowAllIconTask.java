/*
 * Fetches one app icon bitmap on a worker thread and sets it on the ImageView given through
 * setImageView; with no target set, the result is dropped.
 */
package com.s.widget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.s8.s8launcher.note8.theme.store.config.AppPicksConfigService;

public final class PicksShowAllIconTask extends AsyncTask {
    final PicksShowAllAdapter adapter;
    private ImageView iconView;

    public PicksShowAllIconTask(PicksShowAllAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        // Expects a String array of icon URL, package name and flag, where only the exact text
        // "true" makes the flag true; the adapter builds the array in that form.
        return AppPicksConfigService.getIconBitmap(args[0], args[1], TextUtils.equals(args[2], "true"));
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (this.iconView != null) {
            this.iconView.setImageBitmap(bitmap);
        }
    }

    public final void setImageView(ImageView iv) {
        this.iconView = iv;
    }
}
