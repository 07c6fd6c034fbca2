package com.s8.s8launcher.note8;

/**
 * Defers the static Launcher work until this runnable is run.
 */
final class DeferredInitRunnable implements Runnable {
	@Override
	public final void run() {
		Launcher.deferredInit();
	}
}
