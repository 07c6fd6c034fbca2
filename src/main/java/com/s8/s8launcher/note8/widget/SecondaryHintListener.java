/*
 * Removes the secondary hint text from the drag layer once its fade ends or is canceled, so no
 * invisible view is left on the layer.
 */
package com.s8.s8launcher.note8.widget;

import android.animation.Animator;

final class SecondaryHintListener implements Animator.AnimatorListener {
    final HintOverlay hint;

    SecondaryHintListener(HintOverlay hintOverlay) {
        this.hint = hintOverlay;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        this.hint.dragLayer.removeView(this.hint.secondaryText);
    }

    /**
     * Canceling an AnimatorSet also reports an end, so removeView runs twice here; the second call
     * finds no child and does nothing.
     */
    public final void onAnimationCancel(Animator animation) {
        this.hint.dragLayer.removeView(this.hint.secondaryText);
    }
}
