/*
 * Click listener for the update dialog's market button; it opens the given market URL through
 * AdUtils and then closes the activity.
 */
package com.s8.s8launcher.note8.update;

import android.view.View;

import com.s8.s8launcher.note8.util.AdUtils;

final class MarketLinkListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final String url;

	MarketLinkListener(CheckUpdateActivity checkUpdateActivity, String url) {
		this.activity = checkUpdateActivity;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		AdUtils.openMarketUrl(activity, url);
		activity.finish();
	}
}
