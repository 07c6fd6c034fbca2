/*
 * Ties the card's rotation loop to screen and list broadcasts. Screen on queues a rotation, and
 * screen off removes both queued halves of the loop. A list update reloads the ads, restarts the
 * tick count and queues a rotation.
 */
package com.s.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on restarts the card's rotation and screen off stops it; a new picks list
 * ("com.kk.launcher.ACTION_UPDATE_APP_PICKS") is loaded and shown at once.
 */
final class PicksScreenReceiver extends BroadcastReceiver {
    final RecommendCardView view;

    PicksScreenReceiver(RecommendCardView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            this.view.handler.post(this.view.rotateTask);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Both runnables are removed, because at any moment either the rotation or the delayed
            // pause may be waiting; removing only one would let the loop restart.
            this.view.handler.removeCallbacks(this.view.rotateTask);
            this.view.handler.removeCallbacks(this.view.pauseTask);
        } else if ("com.kk.launcher.ACTION_UPDATE_APP_PICKS".equals(action)) {
            // The reload runs right away on the receiver's thread rather than through the handler,
            // so ads is already replaced when the rotation below runs.
            new PicksInitRunnable(this.view).run();
            // The counter is restarted at -1 before the rotation is queued, so the new list does
            // not pick up the old set's tick count.
            this.view.tick = -1;
            this.view.handler.post(this.view.rotateTask);
        }
    }
}
