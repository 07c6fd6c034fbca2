package com.s8.s8launcher.note8;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the start the overlay fades out and is hidden. At the end the main layout is shown again.
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {
	final Launcher launcher;

	FadeOutAnimationListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// The overlay reset and the main layout reveal both happen only when the overlay exists.
		if (launcher.overlayLayout != null) {
			launcher.overlayLayout.resetState();
			launcher.mainLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		launcher.overlayLayout.startAnimation(launcher.fadeOutAnimation);
		launcher.overlayLayout.setVisibility(View.INVISIBLE);
	}
}
