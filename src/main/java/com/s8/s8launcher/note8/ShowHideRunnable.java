/*
 * Switches the apps customize view on or off when run: when showing, appsView is hidden and all
 * apps are shown animated; otherwise hideAppsCustomizeNow is called.
 */
package com.s8.s8launcher.note8;

import android.view.View;

/**
 * Runnable to show/hide apps customize view.
 */
final class ShowHideRunnable implements Runnable {
    final Launcher launcher;
    final boolean showing;
    final Runnable callback;

    ShowHideRunnable(Launcher launcher, boolean showing) {
        this.launcher = launcher;
        this.showing = showing;
        this.callback = null;
    }

    @Override
    public final void run() {
        if (showing) {
            launcher.appsView.setVisibility(View.GONE);
            launcher.showAllApps(true, callback);
        } else {
            launcher.hideAppsCustomizeNow();
        }
    }
}
