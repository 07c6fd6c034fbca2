/*
 * The first half of the card's timer loop: it refreshes the card and then schedules
 * PicksPauseRunnable one tick later.
 */
package com.s.widget;

/**
 * Shows the card's set (refresh keeps or changes it by tick), then waits for the next tick.
 */
final class PicksRotateRunnable implements Runnable {
    // One tick of the card.
    static final long TICK_MS = 5000L;

    final RecommendCardView view;

    PicksRotateRunnable(RecommendCardView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.refresh();
        // Any pending pause is removed before a new one is posted. Repeated rotate posts (screen
        // on, list update) therefore leave one timer pending instead of stacking several.
        this.view.handler.removeCallbacks(this.view.pauseTask);
        this.view.handler.postDelayed(this.view.pauseTask, TICK_MS);
    }
}
