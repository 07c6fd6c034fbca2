/*
 * Finishes hiding the apps customize view once its hide animation ends: the view is gone, both
 * views get their final visibility state, the caller's optional endAction runs, and the apps pages
 * are reset last.
 */
package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator listener for hideAppsCustomizeHelper animation.
 */
final class HideAllAppsAnimListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final boolean animated;
    final View otherView;
    final Runnable endAction;

    HideAllAppsAnimListener(Launcher launcher, View view, boolean animated, View otherView, Runnable endAction) {
        this.launcher = launcher;
        this.view = view;
        this.animated = animated;
        this.otherView = otherView;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        launcher.setViewVisibility(view, animated, true);
        launcher.setViewVisibility(otherView, animated, true);
        // endAction runs only after both visibility updates, so it sees the hidden state.
        if (endAction != null) {
            endAction.run();
        }
        launcher.appsCustomizeView.resetPages();
    }
}
