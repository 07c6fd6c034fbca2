package com.s8.s8launcher.note8;

import android.view.View;

/**
 * Opens the wallpaper picker after Launcher.editActionDelay.
 */
final class EditWallpaperClickListener implements View.OnClickListener {
	final Launcher launcher;

	EditWallpaperClickListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final void onClick(final View view) {
		final EditWallpaperRunnable runnable = new EditWallpaperRunnable(this);
		this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		// The runnable checks the workspace state again when it runs, because it may change during
		// the delay.
		this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.editActionDelay);
	}
}
