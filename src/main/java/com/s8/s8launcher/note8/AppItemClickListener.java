/*
 * Holds the settings activity for an item-click listener whose handler takes any position and id
 * and runs no code.
 */
package com.s8.s8launcher.note8;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	final LauncherSetting setting;

	AppItemClickListener(LauncherSetting launchersetting) {
		setting = launchersetting;
	}

	@Override
	public final void onItemClick(AdapterView ad, View v, int position,
			long id) {

	}
}
