/*
 * Handles a preference click by opening the app-market page for the pro-key package, using the
 * owning settings activity as the context. It runs the base class's click handling first and
 * reports the click as handled.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.preference.Preference;

import com.s8.s8launcher.note8.MyOnPreferenceClickListener;
import com.s8.s8launcher.note8.util.AppUtils;

final class ProKeyInstallClickListener extends MyOnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	ProKeyInstallClickListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		AppUtils.openMarketPage(this.activity, "com.s8.s8launcher.note8.prokey");
		return true;
	}
}
