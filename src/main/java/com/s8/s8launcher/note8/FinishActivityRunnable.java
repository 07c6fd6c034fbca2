/*
 * Closes the given memory dump activity when run, so it can serve as a deferred finish callback.
 */
package com.s8.s8launcher.note8;

final class FinishActivityRunnable implements Runnable {
	FinishActivityRunnable(MemoryDumpActivity activity) {
		this.activity = activity;
	}

	final MemoryDumpActivity activity;

	@Override
	public final void run() {
		this.activity.finish();
	}
}
