package com.s8.s8launcher.note8;

import android.view.View;

/**
 * Opens the widget picker after Launcher.editActionDelay instead of at once.
 */
final class EditWidgetClickListener implements View.OnClickListener {
	final Launcher launcher;

	EditWidgetClickListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final void onClick(final View view) {
		final EditWidgetRunnable runnable = new EditWidgetRunnable(this);
		this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		// The runnable checks the workspace state again when it runs, because it may change during
		// the delay.
		this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.editActionDelay);
	}
}
