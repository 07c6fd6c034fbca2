/*
 * Forwards each frame of a ValueAnimator to the workspace as its background alpha. The animator
 * must produce Float values, or the cast in onAnimationUpdate throws.
 */
package com.s8.s8launcher.note8;

import android.animation.ValueAnimator;

final class BackgroundAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final Workspace workspace;

    BackgroundAlphaUpdater(Workspace ws) {
        workspace = ws;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        workspace.setBackgroundAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
