/*
 * Loads an icon off the UI thread and sets it on the slot only if no newer load has claimed that
 * slot.
 */
package com.s.widget;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.s.ad.AdAppItem;

/**
 * Loads one card icon off the UI thread: the saved file or the download, else the bundled icon
 * the item names (or the default). The icon is set only while this is still the slot's load.
 */
final class PicksImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final RecommendCardView view;
    final RecyclingImageView imageView;
    final AdAppItem item;

    PicksImageLoadTask(RecommendCardView view, RecyclingImageView imageView, AdAppItem item) {
        this.view = view;
        this.imageView = imageView;
        this.item = item;
    }

    @Override
    protected final Bitmap doInBackground(String... params) {
        Bitmap bitmap = RecommendCardView.loadBitmapFor(this.item);
        if (bitmap == null) {
            bitmap = RecommendCardView.getBundledIcon(this.view, this.item);
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // The slot's tag is compared by identity with this task. A slot reused for another item
        // carries a newer task, so a late result from this one is dropped, and a cancelled task
        // sets nothing. A null bitmap that passes the check clears the slot's image.
        if (!isCancelled() && this.imageView.getTag() == this) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
