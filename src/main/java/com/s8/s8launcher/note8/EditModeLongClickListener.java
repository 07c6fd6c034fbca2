package com.s8.s8launcher.note8;

import android.view.View;

/**
 * Shows the system buttons after Launcher.editActionDelay when the view is long-pressed.
 */
final class EditModeLongClickListener implements View.OnLongClickListener {
	final Launcher launcher;

	EditModeLongClickListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final boolean onLongClick(final View view) {
		final EditModeRunnable runnable = new EditModeRunnable(this);
		this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.editActionDelay);
		// Returning true consumes the long press, so the view does nothing more with it.
		return true;
	}
}
