/*
 * Click listener for the close button during an update check; it just finishes the given activity.
 */
package com.s8.s8launcher.note8.update;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
	final CheckUpdateActivity activity;

	CloseActivityListener(CheckUpdateActivity checkUpdateActivity) {
		this.activity = checkUpdateActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
