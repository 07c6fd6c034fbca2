package com.s8.s8launcher.note8;

import android.graphics.Bitmap;

/**
 * Icon load callback for ad icons.
 */
final class IconLoadCallback implements com.squareup.a.bg {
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
    public final void a(Bitmap icon) {
        receiver.launcher.runOnUiThread(new IconUpdateTask(this, icon));
    }
}
