/*
 * Click listener that switches the locker theme activity to its first page, index 0, through
 * selectPage.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class LockerFirstTabListener implements View.OnClickListener {
	final LockerThemeTabActivity activity;

	LockerFirstTabListener(LockerThemeTabActivity c) {
		this.activity = c;
	}

	@Override
	public final void onClick(View v) {
		this.activity.selectPage(0);
	}
}
