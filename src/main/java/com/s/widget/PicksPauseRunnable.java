/*
 * The second half of the card's timer loop: it counts a tick and queues the rotation, which queues
 * this again.
 */
package com.s.widget;

/**
 * The end of a tick: counts it and runs the rotation again. refresh() keeps a set for ten ticks,
 * then shows a new one only in the charging version; otherwise the card stays as it is.
 */
final class PicksPauseRunnable implements Runnable {
    final RecommendCardView view;

    PicksPauseRunnable(RecommendCardView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // The tick is counted before the rotation is posted, so the refresh() that follows already
        // sees the new count.
        this.view.tick++;
        this.view.handler.post(this.view.rotateTask);
    }
}
