/*
 * Receiver held by the clean-up dialog. It ignores the intent's contents and, on every broadcast
 * it gets, asks the activity to redraw the ad background.
 */
package com.example.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The charging ad source reports an updated ad: the card's background is refreshed for it.
 */
final class UpdateAdReceiver extends BroadcastReceiver {
    final ClearAdDialogActivity activity;

    UpdateAdReceiver(ClearAdDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.refreshAdBackground();
    }
}
