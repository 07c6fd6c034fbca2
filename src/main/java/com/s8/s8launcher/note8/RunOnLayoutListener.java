/*
 * Runs an action once, on the next global layout of the apps tab host: the listener removes itself
 * from the host's tree observer right after the action, so later layouts do not repeat it.
 */
package com.s8.s8launcher.note8;

import android.view.ViewTreeObserver;

/**
 * Listener that runs an action on global layout and then removes itself.
 */
final class RunOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Launcher launcher;
    final Runnable action;
    final AppsCustomizeTabHost host;

    RunOnLayoutListener(Launcher launcher, Runnable action, AppsCustomizeTabHost host) {
        this.launcher = launcher;
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onGlobalLayout() {
        action.run();
        host.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
