/*
 * Forwards each received broadcast to AnalyticsUtils as a "Campaign" event, with the intent's
 * action and its "referrer" extra, which is null when the sender set none.
 */
package com.s8.s8launcher.note8.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for the analytics campaign broadcasts; it hands the action to the analytics facade.
 */
public final class GoogleAnalyticsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AnalyticsUtils.logEvent("Campaign", intent.getAction(), intent.getStringExtra("referrer"));
	}
}
