/*
 * Fades a view and a second view together in reverse: each frame sets both alphas to one minus the
 * animated value, so a value of 0.25 gives alpha 0.75.
 */
package com.s8.s8launcher.note8;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animation update listener for reverse alpha fade animation.
 */
final class ReverseAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View view;
    final View otherView;

    ReverseAlphaUpdateListener(Launcher launcher, View view, View otherView) {
        this.launcher = launcher;
        this.view = view;
        this.otherView = otherView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float a = 1.0F - (Float) animation.getAnimatedValue();
        Launcher.setViewAlpha(view, a);
        Launcher.setViewAlpha(otherView, a);
    }
}
