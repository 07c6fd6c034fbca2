package com.s8.s8launcher.note8;

import android.view.View;

/**
 * Opens the settings screen after Launcher.editActionDelay.
 */
final class EditSettingsClickListener implements View.OnClickListener {
	final Launcher launcher;

	EditSettingsClickListener(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(final View view) {
		final EditSettingsRunnable runnable = new EditSettingsRunnable(this);

		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		// The runnable checks the workspace state again when it runs, because it may change during
		// the delay.
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.editActionDelay);
	}
}
