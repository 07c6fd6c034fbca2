/*
 * Broadcast receiver for the battery cleaner card that turns the level and scale extras into a
 * whole percentage for its title.
 */
package com.example.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.s8.s8launcher.note8.R;

/**
 * Shows the battery level in the tools card's title on every BATTERY_CHANGED broadcast.
 */
final class BatteryChangedReceiver extends BroadcastReceiver {
    final BatteryCleanerContainerView view;

    BatteryChangedReceiver(BatteryCleanerContainerView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level reads as -1 and returns, a missing scale defaults to 100, and a zero
        // scale returns before the division.
        if (level < 0 || scale <= 0 || view.titleText == null) {
            return;
        }
        // Integer percentage, e.g. level 45 on scale 50 gives 45 * 100 / 50 = 90.
        view.titleText.setText(context.getString(R.string.battery_level, level * 100 / scale));
    }
}
