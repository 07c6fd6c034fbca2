/*
 * Dismiss handler for the battery cleaner card's popup. The popup is hidden and then detached from
 * the card's container, so it no longer takes part in the card's layout.
 */
package com.example.slidingmenu;

import android.view.View;

/**
 * Hides the cleaner popup and takes it out of the sidebar container.
 */
final class BoostPopupCancelListener implements View.OnClickListener {
    final BatteryCleanerContainerView containerView;
    final View popupView;

    BoostPopupCancelListener(BatteryCleanerContainerView containerView, View popupView) {
        this.containerView = containerView;
        this.popupView = popupView;
    }

    @Override
    public final void onClick(View view) {
        popupView.setVisibility(View.GONE);
        containerView.container.removeView(popupView);
    }
}
