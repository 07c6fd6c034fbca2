/*
 * Keeps the Bluetooth button of a QuickSettingsView in step with AdUtils.isBluetoothEnabled each
 * time a registered broadcast arrives.
 */
package com.example.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.s8launcher.note8.util.AdUtils;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final QuickSettingsView owner;

    BluetoothStateReceiver(QuickSettingsView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any exception from the query or the view is swallowed, so the button keeps its previous
        // state.
        try {
            owner.bluetoothButton.setSelected(AdUtils.isBluetoothEnabled());
        } catch (Exception e) {
        }
    }
}
