/*
 * Receiver that keeps the quick toggle row's wifi and mobile-data buttons in step with the system,
 * marking each button selected when its radio reads as enabled.
 */
package com.example.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.s8launcher.note8.util.AdUtils;

/**
 * Re-reads wifi and mobile data on every connectivity change; a failed read keeps the button.
 */
final class ConnectivityChangeReceiver extends BroadcastReceiver {
    final QuickToggleView toggleView;

    ConnectivityChangeReceiver(QuickToggleView toggleView) {
        this.toggleView = toggleView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            toggleView.wifiButton.setSelected(AdUtils.isWifiEnabled(toggleView.context));
        } catch (Exception e) {
        }
        // Each read has its own try, so a failing wifi read still lets the mobile-data state
        // update.
        try {
            toggleView.mobileDataButton.setSelected(AdUtils.isMobileDataEnabled(toggleView.context));
        } catch (Exception e) {
        }
    }
}
