package com.s8.s8launcher.note8;

import android.view.View;
import android.view.animation.Animation;

/**
 * animate is always true here, so the overlay state is always reset at the start and applied at
 * the end.
 */
final class WorkspaceFadeAnimationListener implements Animation.AnimationListener {
	final boolean animate;
	final Launcher launcher;

	WorkspaceFadeAnimationListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
		this.animate = true;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		if (animate) {
			this.launcher.overlayLayout.applyState();
		}
		this.launcher.overlayLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		if (animate) {
			this.launcher.overlayLayout.resetState();
		}
		// The main layout starts fading out before it is hidden, so the fade is visible and it
		// does not just vanish.
		this.launcher.mainLayout.startAnimation(this.launcher.fadeOutAnimation);
		this.launcher.mainLayout.setVisibility(View.INVISIBLE);
	}
}
