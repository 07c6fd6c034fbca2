package com.s8.s8launcher.note8;

/**
 * Unlike the edit-mode runnables, this one does not check the workspace state.
 */
final class EditModeRunnable implements Runnable {
	final EditModeLongClickListener listener;

	EditModeRunnable(final EditModeLongClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.launcher.showSystemButtons();
	}
}
