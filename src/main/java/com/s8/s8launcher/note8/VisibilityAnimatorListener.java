/*
 * Keeps a view's visibility in step with its alpha during an animation. The view is made visible
 * when the animation starts. On every frame and at the end, it is hidden once alpha drops below
 * 0.01 and shown again once alpha rises above 0.01. Cancel and repeat events change nothing.
 */
package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

final class VisibilityAnimatorListener implements
        android.animation.Animator.AnimatorListener, android.animation.ValueAnimator.AnimatorUpdateListener {
    View view;

    public VisibilityAnimatorListener(View view) {
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        updateVisibility(view);
    }

    public static void updateVisibility(View view) {
        int i;
        // When Workspace.hideWithGone is set, GONE is used, which also removes the view from
        // layout. Otherwise INVISIBLE is used.
        if (Workspace.hideWithGone)
            i = View.GONE;
        else
            i = View.INVISIBLE;
        // An alpha of exactly 0.01 matches neither branch and leaves visibility as it is. The
        // visibility checks skip setVisibility when the state already matches.
        if (view.getAlpha() < 0.01F && view.getVisibility() != i) {
            view.setVisibility(i);
        } else {
            if (view.getAlpha() > 0.01F && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        updateVisibility(view);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        view.setVisibility(View.VISIBLE);
    }

}
