/*
 * Prepares the apps tab host when the show-all-apps animation begins and finalizes both views when
 * it ends. The start time kept between the two callbacks measures the animation's duration.
 */
package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

/**
 * Animator listener for show all apps animation.
 */
final class ShowAllAppsAnimListener extends AnimatorListenerAdapter {
    long startTime;
    final Launcher launcher;
    final AppsCustomizeTabHost host;
    final View view;
    final boolean animated;

    ShowAllAppsAnimListener(Launcher launcher, AppsCustomizeTabHost host, View view, boolean animated) {
        this.launcher = launcher;
        this.host = host;
        this.view = view;
        this.animated = animated;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The host's translations are cleared and it is made visible and brought to the front, so
        // it draws above its siblings during the animation.
        startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            host.setTranslationX(0.0F);
            host.setTranslationY(0.0F);
        } else {
            host.setTranslationX(0.0F);
            host.setTranslationY(0.0F);
        }
        host.setVisibility(View.VISIBLE);
        host.bringToFront();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        launcher.setViewVisibility(view, animated, false);
        launcher.setViewVisibility(host, animated, false);
        // Blocking on the drag layer is turned off only if the drag layer exists.
        if (launcher.getDragLayer() != null) {
            launcher.getDragLayer().setBlocking(false);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("show allapps anim cost ").append(System.currentTimeMillis() - startTime);
    }
}
