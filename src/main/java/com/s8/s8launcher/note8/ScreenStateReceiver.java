package com.s8.s8launcher.note8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

/**
 * Reacts only to screen-off and user-present broadcasts. Other actions are ignored.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
	final Launcher launcher;

	ScreenStateReceiver(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {

		final String action = intent.getAction();
		if ("android.intent.action.SCREEN_OFF".equals(action)) {
			// Screen off marks the user absent and resets the main layout before the presence
			// update.
			launcher.userPresent = false;
			launcher.mainLayout.resetState();
			launcher.updateUserPresence();
			// A pending add is cancelled only when a view is pending and its container is -1L.
			if (launcher.pendingAddView != null && launcher.pendingAddInfo.container == -1L) {
				launcher.cancelPendingAdd();
			}
			// Clears the stored reset-pending setting and the in-memory flag together.
			if (AppSettings.isScreenOffResetPending(launcher)) {
				AppSettings.setScreenOffResetPending(launcher, false);
				launcher.screenOffResetFlags[0] = false;
			}
			// The workspace and its handler may not exist yet, so both are null-checked.
			if (Launcher.workspace != null && Launcher.workspace.screenOffHandler != null) {
				Launcher.workspace.screenOffHandler.onScreenOff();
			}
		} else if ("android.intent.action.USER_PRESENT".equals(action)) {
			launcher.userPresent = true;
			launcher.updateUserPresence();
		}
	}
}
