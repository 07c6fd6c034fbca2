/*
 * Watches for the picks-is-new broadcast and has the host activity refresh its picks tab icon. On
 * first use it finds the tab's radio button and stores it on the activity, so updatePicksIcon has
 * a view to work on.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;

import com.s8.s8launcher.note8.R;

final class AppPicksReceiver extends BroadcastReceiver {
	final KKStoreTabHostActivity activity;

	AppPicksReceiver(KKStoreTabHostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null intent or any other action is ignored.
		if (intent != null && TextUtils.equals(intent.getAction(),
				"com.kk.launcher.ACTION_APP_PICKS_IS_NEW")) {
			if (this.activity.picksTab == null) {
				this.activity.picksTab = (RadioButton) this.activity.findViewById(R.id.tabbar_picks);
			}
			this.activity.updatePicksIcon();
		}
	}
}
