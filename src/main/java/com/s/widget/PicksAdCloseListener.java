/*
 * Close handler of the recommend card. Both pending handler callbacks are removed before hiding,
 * so neither rotateTask nor pauseTask runs against a card that is gone.
 */
package com.s.widget;

import android.view.View;

/**
 * The card's close button hides the card and stops its rotation.
 */
final class PicksAdCloseListener implements View.OnClickListener {
    final RecommendCardView view;

    PicksAdCloseListener(RecommendCardView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        this.view.handler.removeCallbacks(this.view.rotateTask);
        this.view.handler.removeCallbacks(this.view.pauseTask);
        this.view.setVisibility(View.GONE);
    }
}
