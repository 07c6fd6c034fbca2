package com.s8.s8launcher.note8;

/**
 * Leaves add mode later, when run; any nonzero showFlag counts as true.
 */
final class DeferredStateRunnable implements Runnable {
	final Launcher launcher;
	final int showFlag;

	DeferredStateRunnable(final Launcher launcher, final int showFlag) {
		this.launcher = launcher;
		this.showFlag = showFlag;
	}

	@Override
	public final void run() {
		this.launcher.exitAddMode(this.showFlag != 0, false);
	}
}
