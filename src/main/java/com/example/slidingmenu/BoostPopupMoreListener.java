/*
 * "More" handler of the cleaner popup. It hides and removes the popup the same way the cancel
 * handler does, then asks AdUtils to open a store page using the card's context.
 */
package com.example.slidingmenu;

import android.view.View;

import com.s8.s8launcher.note8.util.AdUtils;

/**
 * "More" on the cleaner popup: hides and removes the popup, then shows the cleaner's store page.
 */
final class BoostPopupMoreListener implements View.OnClickListener {
    final BatteryCleanerContainerView containerView;
    final View popupView;

    BoostPopupMoreListener(BatteryCleanerContainerView containerView, View popupView) {
        this.containerView = containerView;
        this.popupView = popupView;
    }

    @Override
    public final void onClick(View view) {
        popupView.setVisibility(View.GONE);
        containerView.container.removeView(popupView);
        // The popup is already detached before the store opens, so returning to the sidebar shows
        // the card without it.
        AdUtils.openStore(containerView.getContext(), "com.kk.cleaner");
    }
}
