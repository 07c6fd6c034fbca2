package com.s8.s8launcher.note8;

import android.view.View;
import android.widget.Advanceable;

/**
 * LauncherHandler posts this only after an instanceof Advanceable check, so the cast holds for its
 * uses.
 */
final class AdvanceRunnable implements Runnable {
	final View view;
	final LauncherHandler owner;

	AdvanceRunnable(final LauncherHandler owner, final View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void run() {
		((Advanceable) this.view).advance();
	}
}
