/*
 * Re-reads the airplane mode setting on every broadcast and sets the toggle view's airplane button
 * selection to match. Any exception from the read or the update is swallowed.
 */
package com.example.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.s8launcher.note8.util.AdUtils;

final class AirplaneModeReceiver extends BroadcastReceiver {
	final QuickToggleView toggleView;

	AirplaneModeReceiver(QuickToggleView toggleView) {
		this.toggleView = toggleView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			toggleView.airplaneButton.setSelected(AdUtils.isAirplaneModeOn(toggleView.context));
		} catch (Exception e) {

		}
	}
}
