package com.s8.s8launcher.note8;

/**
 * Reads the static workspace, so the workspace must be set by the time this runs.
 */
final class ScrollToStartRunnable implements Runnable {
	final Launcher launcher;

	ScrollToStartRunnable(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		Launcher.workspace.snapToScreen(-1, false);
	}
}
