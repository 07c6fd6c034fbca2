package com.s8.s8launcher.note8;

/**
 * Frees the widget id on its own named thread, away from the thread that starts it.
 */
final class WidgetDeleteThread extends Thread {
	final Launcher launcher;
	final int widgetId;

	WidgetDeleteThread(final Launcher launcher, final String string, final int widgetId) {
		super(string);
		this.launcher = launcher;
		this.widgetId = widgetId;
	}

	@Override
	public final void run() {
		launcher.appWidgetHost.deleteAppWidgetId(this.widgetId);
	}
}
