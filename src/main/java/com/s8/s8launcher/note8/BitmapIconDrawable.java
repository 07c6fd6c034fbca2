package com.s8.s8launcher.note8;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** An icon bitmap as a drawable whose minimum size is the bitmap's size. */
public class BitmapIconDrawable extends BitmapDrawable {

    public BitmapIconDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public int getMinimumWidth() {
        return getBitmap() != null ? getBitmap().getWidth() : 0;
    }

    @Override
    public int getMinimumHeight() {
        return getBitmap() != null ? getBitmap().getHeight() : 0;
    }
}
