package com.s8.s8launcher.note8;

import android.view.ViewTreeObserver;

/**
 * Acts only on the first draw. The drawn flag turns every later call into a no-op.
 */
final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
	final Launcher launcher;
	private boolean drawn;

	FirstDrawListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
		this.drawn = false;
	}

	@Override
	public final void onDraw() {
		if (!this.drawn) {
			this.drawn = true;
			if (Launcher.workspace == null) {
				// If the lookup throws, the workspace stays null and nothing is scheduled.
				try {
					Launcher.workspace = (Workspace) launcher.findViewById(R.id.workspace);
				} catch (Exception e) {

				}
			}
			if (Launcher.workspace != null) {

				Launcher.workspace.postDelayed(launcher.firstDrawRunnable, 500L);
				// The listener cannot be removed from inside its own onDraw, so removal is posted
				// to run afterwards.
				Launcher.workspace.post(new RemoveDrawListenerRunnable(this, this));
			}
		}
	}
}
