package com.s8.s8launcher.note8;

import android.content.DialogInterface;
import com.umeng.analytics.MobclickAgent;

/**
 * Cancel keeps the search bar and only records the event.
 */
final class RemoveSearchCancelListener implements DialogInterface.OnClickListener {
	final RemoveSearchLongClickListener listener;

	RemoveSearchCancelListener(final RemoveSearchLongClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		MobclickAgent.onEvent(listener.launcher.getApplicationContext(), "click_desktop_search_cancel");
	}
}
