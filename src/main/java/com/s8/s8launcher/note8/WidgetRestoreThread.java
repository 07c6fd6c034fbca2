package com.s8.s8launcher.note8;

/**
 * Runs the widget restore on its own named thread, away from the thread that starts it.
 */
final class WidgetRestoreThread extends Thread {
	final Launcher launcher;
	final PendingWidgetInfo info;

	WidgetRestoreThread(final Launcher launcher, final String string, final PendingWidgetInfo info) {
		super(string);
		this.launcher = launcher;
		this.info = info;
	}

	@Override
	public final void run() {
		launcher.restoreAppWidget(info);
	}
}
