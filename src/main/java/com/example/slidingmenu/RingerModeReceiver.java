/*
 * On each broadcast, re-reads the ringer mode index into the toggle view's ringerModeIndex and
 * refreshes its icon and label with applyToDevice false, so nothing is written back to the system.
 */
package com.example.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerModeReceiver extends BroadcastReceiver {
	final QuickToggleView toggleView;

	RingerModeReceiver(QuickToggleView toggleView) {
		this.toggleView = toggleView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		toggleView.ringerModeIndex = com.s8.s8launcher.note8.util.AdUtils
				.getRingerModeIndex(context);
		toggleView.applyRingerMode(toggleView.ringerModeIndex, false);
	}
}
