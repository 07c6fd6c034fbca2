/*
 * Click listener for the notice dialog's close button; it uses up one of the notice's remaining
 * shows and closes the activity.
 */
package com.s8.s8launcher.note8.update;

import android.content.SharedPreferences;
import android.view.View;

final class NoticeDismissListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final SharedPreferences preferences;

	NoticeDismissListener(CheckUpdateActivity checkUpdateActivity, SharedPreferences sharedPreferences) {
		this.activity = checkUpdateActivity;
		this.preferences = sharedPreferences;
	}

	@Override
	public final void onClick(View v) {
		int showTimes = preferences.getInt("notice_show_times", 0);
		// -1 marks a notice shown without limit, so it is left as is. Otherwise the count drops by
		// one, for example from 3 to 2.
		if (showTimes != -1) {
			preferences.edit().putInt("notice_show_times", showTimes - 1).commit();
		}

		activity.finish();
	}
}
