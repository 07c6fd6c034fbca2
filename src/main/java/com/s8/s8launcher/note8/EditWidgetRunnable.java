package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.s.stats.StatsAgent;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

/**
 * Opens a widget picker only while the workspace is still in overview when the delayed run
 * happens.
 */
final class EditWidgetRunnable implements Runnable {
	final EditWidgetClickListener listener;

	EditWidgetRunnable(final EditWidgetClickListener widgetBtnOnClickListener) {
		super();
		this.listener = widgetBtnOnClickListener;
	}

	@Override
	public final void run() {
		if (Launcher.workspace.state == WorkspaceState.OVERVIEW) {
			// API 16 and later use the widgets tab of the apps panel. Older versions get a
			// two-item dialog.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				listener.launcher.showAppsPanel(true, TabMode.Widgets, true);
			} else {
				final DialogInterface.OnClickListener onClickListener = new WidgetPickerDialogListener(listener);
				// The item order must match the indices 0 and 1 handled in
				// WidgetPickerDialogListener.
				new AlertDialog.Builder(listener.launcher, R.style.AlertDialogTheme).setItems(new String[] {
					listener.launcher.getString(R.string.widget_list), listener.launcher.getString(R.string.widget_pick_system)
				}, onClickListener).show();
			}
			// The event is logged whichever picker was shown, but only from overview.
			AnalyticsUtils.logEvent("Launcher", "editMode_widget", "label");
			StatsAgent.onEvent(listener.launcher.getApplicationContext(), "editModeItemClick", "widget");
		}
	}
}
