/*
 * Picasso target that carries an ad's details and, once its icon bitmap loads, hands itself and
 * the bitmap to an IconUpdateTask on the launcher's UI thread.
 */
package com.s8.s8launcher.note8;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Icon load callback for ad icons.
 */
final class IconLoadCallback implements com.squareup.picasso.Target {
    String pkgName;
    BubbleTextView view;
    String appName;
    int id;
    String iconUrl;
    int adType;
    String trackLink;
    int campId;
    String intentStr;
    String clickUrl;
    String pidHead;
    LauncherActionReceiver receiver;

    @Override
    public final void onBitmapLoaded(Bitmap icon, com.squareup.picasso.Picasso.LoadedFrom from) {
        receiver.launcher.runOnUiThread(new IconUpdateTask(this, icon));
    }

    /**
     * A failed load is ignored, so the view keeps whatever icon it had.
     */
    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
