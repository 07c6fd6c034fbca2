package com.s8.s8launcher.note8;

import com.s.stats.StatsAgent;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

/**
 * Shows the system buttons and logs the event only while the workspace is still in overview.
 */
final class EditSystemButtonRunnable implements Runnable {
	final EditSystemButtonClickListener listener;

	EditSystemButtonRunnable(final EditSystemButtonClickListener systemButtonBtnOnClickListener) {
		super();
		this.listener = systemButtonBtnOnClickListener;
	}

	@Override
	public final void run() {
		if (Launcher.workspace.state == WorkspaceState.OVERVIEW) {
			listener.launcher.showSystemButtons();
			AnalyticsUtils.logEvent("Launcher", "editMode_systembutton", "label");
			StatsAgent.onEvent(listener.launcher.getApplicationContext(), "editModeItemClick", "systembutton");
		}
	}
}
