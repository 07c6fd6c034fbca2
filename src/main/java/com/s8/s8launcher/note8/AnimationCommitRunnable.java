/*
 * Posted work that starts the apps-view transition for a given animator set, but only while that
 * set is still the launcher's current animator, so a run queued for a replaced animation does
 * nothing.
 */
package com.s8.s8launcher.note8;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Runnable for committing animation state.
 */
final class AnimationCommitRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;
    final AppsCustomizeTabHost host;
    final float translation;
    final View view;
    final boolean animated;

    AnimationCommitRunnable(Launcher launcher, AnimatorSet animatorSet, AppsCustomizeTabHost host,
                        float translation, View view, boolean animated) {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
        this.host = host;
        this.translation = translation;
        this.view = view;
        this.animated = animated;
    }

    @Override
    public final void run() {
        // only act if this animator is still the current one
        if (launcher.currentAnimator == animatorSet) {
            // The apps view is reset before both views get their transition start, and the current
            // animator is attached to the host last.
            Launcher.resetAppsView(host);
            launcher.onTransitionStart(view, animated);
            launcher.onTransitionStart(host, animated);
            AnimationHelper.attach(launcher.currentAnimator, host);
        }
    }
}
