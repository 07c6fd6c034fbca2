package com.s8.s8launcher.note8;

import android.appwidget.AppWidgetHostView;

/**
 * Adds the widget, then leaves add mode.
 */
final class WidgetAddRunnable implements Runnable {
	final Launcher launcher;
	final int widgetId;
	final AppWidgetHostView hostView;
	final int showFlag;

	WidgetAddRunnable(final Launcher launcher, final int widgetId, final AppWidgetHostView hostView, final int showFlag) {
		super();
		this.launcher = launcher;
		this.widgetId = widgetId;
		this.hostView = hostView;
		this.showFlag = showFlag;
	}

	@Override
	public final void run() {
		// The container and screen are read from pendingAddInfo when this runs, not when it was
		// built, so changes made in between are used.
		launcher.completeAddAppWidget(widgetId, launcher.pendingAddInfo.container, launcher.pendingAddInfo.screenId, hostView);
		// Any nonzero showFlag counts as true.
		launcher.exitAddMode(this.showFlag != 0, false);
	}
}
