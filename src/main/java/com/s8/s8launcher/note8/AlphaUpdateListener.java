/*
 * Fades a view and the apps tab host together: on every animation frame the animated Float is
 * applied as alpha to both, so they always share one opacity.
 */
package com.s8.s8launcher.note8;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animation update listener for alpha fade animation.
 */
final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View view;
    final AppsCustomizeTabHost host;

    AlphaUpdateListener(Launcher launcher, View view, AppsCustomizeTabHost host) {
        this.launcher = launcher;
        this.view = view;
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A null animator is rejected with a RuntimeException instead of being skipped.
        if (animation != null) {
            float a = (Float) animation.getAnimatedValue();
            Launcher.setViewAlpha(view, a);
            Launcher.setViewAlpha(host, a);
        } else {
            throw new RuntimeException("animation is null");
        }
    }
}
