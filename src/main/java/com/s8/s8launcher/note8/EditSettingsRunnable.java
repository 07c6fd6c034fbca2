package com.s8.s8launcher.note8;

import com.s.stats.StatsAgent;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

/**
 * Opens settings and logs the event, but only if the workspace is still in overview after the
 * delay.
 */
final class EditSettingsRunnable implements Runnable {
	final EditSettingsClickListener listener;

	EditSettingsRunnable(final EditSettingsClickListener settingsBtnOnClickListener) {
		super();
		this.listener = settingsBtnOnClickListener;
	}

	@Override
	public final void run() {
		if (Launcher.workspace.state == WorkspaceState.OVERVIEW) {
			LauncherSetting.launch(listener.launcher);
			AnalyticsUtils.logEvent("Launcher", "editMode_setting", "label");
			StatsAgent.onEvent(listener.launcher.getApplicationContext(), "editModeItemClick", "setting");
		}
	}
}
