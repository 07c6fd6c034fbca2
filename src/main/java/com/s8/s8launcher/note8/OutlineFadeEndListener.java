/*
 * End listener for an outline fade. It drops the bitmap held by the BitmapSource only when the
 * fade finished fully transparent, so an outline left visible keeps its bitmap.
 */
package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 动画结束时若值为0则清除位图
 *
 */
final class OutlineFadeEndListener extends AnimatorListenerAdapter {
    final CellLayout layout;
    final BitmapSource bitmapSource;

    OutlineFadeEndListener(CellLayout cellLayout, BitmapSource bitmapSource) {
        this.layout = cellLayout;
        this.bitmapSource = bitmapSource;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only a fade that ended at exactly 0 drops the bitmap. Cancelled animations also reach
        // onAnimationEnd, so a cancel at a non-zero value keeps it.
        if (((Float) ((ValueAnimator) animator).getAnimatedValue()).floatValue() == 0.0F) {
            // With the source empty, the next update frame of OutlineAlphaUpdater cancels its
            // animator instead of setting an alpha.
            bitmapSource.setValue(null);
        }
    }
}
