package com.s8.s8launcher.note8;

import android.content.DialogInterface;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.umeng.analytics.MobclickAgent;

/**
 * Stores the disabled search-bar setting, then refreshes the bar. The removal event is recorded
 * only on confirm.
 */
final class RemoveSearchConfirmListener implements DialogInterface.OnClickListener {
	final RemoveSearchLongClickListener listener;

	RemoveSearchConfirmListener(final RemoveSearchLongClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		AppSettings.setSearchBarEnabled(listener.launcher.getApplicationContext(), false);
		listener.launcher.updateSearchBar();
		MobclickAgent.onEvent(listener.launcher.getApplicationContext(), "click_desktop_search_remove");
	}
}
