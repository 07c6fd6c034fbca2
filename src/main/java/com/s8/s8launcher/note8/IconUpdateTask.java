/*
 * A runnable built with a loaded icon. It writes the callback's app name and that icon into the
 * ShortcutInfo tagged on the callback's view, then redraws the view from it.
 */
package com.s8.s8launcher.note8;

import android.graphics.Bitmap;

/**
 * On the UI thread: the loaded ad icon and the ad's name go onto its desktop icon.
 */
final class IconUpdateTask implements Runnable {
    final IconLoadCallback callback;
    final Bitmap icon;

    IconUpdateTask(IconLoadCallback callback, Bitmap icon) {
        this.callback = callback;
        this.icon = icon;
    }

    @Override
    public final void run() {
        // The view's tag must be a ShortcutInfo; any other tag makes the cast throw.
        ShortcutInfo info = (ShortcutInfo) this.callback.view.getTag();
        info.title = this.callback.appName;
        info.setIcon(this.icon);
        this.callback.view.applyFromShortcutInfo(info, this.callback.receiver.launcher.iconCache);
    }
}
