/*
 * Click listener that switches the locker theme activity to its second page, index 1, through
 * selectPage.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class LockerSecondTabListener implements View.OnClickListener {
	final LockerThemeTabActivity activity;

	LockerSecondTabListener(LockerThemeTabActivity c) {
		this.activity = c;
	}

	@Override
	public final void onClick(View v) {
		this.activity.selectPage(1);
	}
}
