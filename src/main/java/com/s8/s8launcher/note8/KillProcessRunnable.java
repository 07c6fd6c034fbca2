/*
 * Ends the app when run by killing the current process by its own process id.
 */
package com.s8.s8launcher.note8;

final class KillProcessRunnable implements Runnable {
	KillProcessRunnable(RestoreBackupClickListener listener) {
		this.listener = listener;
	}

	final RestoreBackupClickListener listener;

	@Override
	public final void run() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
