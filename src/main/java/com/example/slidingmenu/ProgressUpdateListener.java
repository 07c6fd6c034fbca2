/*
 * Connects a float ValueAnimator to the clean-up ring: each frame's animated value becomes the
 * ring's progress angle. The animator must therefore run over float values, or the cast fails.
 */
package com.example.slidingmenu;

import android.animation.ValueAnimator;

/**
 * Moves the ring to each animated angle.
 */
final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearAdCircle circle;

    ProgressUpdateListener(ClearAdCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        circle.setProgressAngle((Float) animation.getAnimatedValue());
    }
}
