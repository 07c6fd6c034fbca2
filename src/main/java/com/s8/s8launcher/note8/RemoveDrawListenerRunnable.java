package com.s8.s8launcher.note8;

import android.view.ViewTreeObserver;

/**
 * Removes the draw listener once drawing is over. It does nothing if the workspace or its observer
 * is gone.
 */
final class RemoveDrawListenerRunnable implements Runnable {
	final ViewTreeObserver.OnDrawListener listener;
	final FirstDrawListener owner;

	RemoveDrawListenerRunnable(final FirstDrawListener owner,
							   final ViewTreeObserver.OnDrawListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (Launcher.workspace != null && Launcher.workspace.getViewTreeObserver() != null) {
			Launcher.workspace.getViewTreeObserver().removeOnDrawListener(this.listener);
		}
	}
}
