/*
 * Static factories for float animators, plus attach(), which starts an animator with its view
 * drawn in a hardware layer for as long as the animation runs.
 */
package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makes the animators of the home screen.
 */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    public static ValueAnimator createValueAnimator(float[] values) {
        return ValueAnimator.ofFloat(values);
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ObjectAnimator createObjectAnimator(View view, String property, float[] values) {
        return ObjectAnimator.ofFloat(view, property, values);
    }

    /**
     * Starts the animator; the view draws the animation in a hardware layer while it runs.
     */
    public static void attach(Animator animator, final View view) {
        // The listener is added before start(), so onAnimationStart is already reported for this
        // run.
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the layer is dropped then
                // too. It is set to NONE whatever layer type the view had before.
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        animator.start();
    }
}
