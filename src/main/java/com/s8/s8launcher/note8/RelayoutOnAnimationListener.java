package com.s8.s8launcher.note8;

import android.animation.ValueAnimator;

/**
 * Asks the owner to lay out again on every animation frame, so its children follow the animated
 * values.
 */
final class RelayoutOnAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final AnimatedLayout owner;

	RelayoutOnAnimationListener(final AnimatedLayout owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
		this.owner.requestLayout();
	}
}
