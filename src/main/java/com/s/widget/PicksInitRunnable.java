/*
 * A one-shot step that rebuilds the card's ads list from appList; it runs directly on the caller's
 * thread.
 */
package com.s.widget;

/**
 * Fills the card's ads from the loaded recommend list, without the apps already installed.
 */
final class PicksInitRunnable implements Runnable {
    final RecommendCardView view;

    PicksInitRunnable(RecommendCardView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Clearing first makes a second run replace the ads instead of appending to them; appList
        // itself is only read.
        this.view.ads.clear();
        this.view.ads.addAll(this.view.appList);
        this.view.removeInstalledApps();
    }
}
