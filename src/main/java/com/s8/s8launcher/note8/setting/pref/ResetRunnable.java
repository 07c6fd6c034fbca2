/*
 * Runnable that passes its stored activity to the activity's static reset routine, so the reset
 * can be posted or scheduled as a task.
 */
package com.s8.s8launcher.note8.setting.pref;

final class ResetRunnable implements Runnable {
	final GestureAndButtonsPrefActivity activity;

	ResetRunnable(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		GestureAndButtonsPrefActivity.performReset(this.activity);
	}
}
