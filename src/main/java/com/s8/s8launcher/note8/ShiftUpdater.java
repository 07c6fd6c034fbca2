/*
 * Each frame blends the view's translation and scale from the shift's start values toward its
 * offset and reduced scale. For example, dx -10 with startX 0 at 0.5 gives -5, and scaleX and
 * scaleY get the same value.
 */
package com.s8.s8launcher.note8;

import android.animation.ValueAnimator;

/**
 * “晃动”动画状态更新器。
 */
final class ShiftUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CellShift shift;

    ShiftUpdater(CellShift shift) {
        this.shift = shift;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float d = (Float) valueAnimator.getAnimatedValue();
        float x = (shift.dx * d) + ((1.0f - d) * shift.startX);
        float y = (shift.dy * d) + ((1.0f - d) * shift.startY);
        shift.view.setTranslationX(x);
        shift.view.setTranslationY(y);
        float scale = (shift.scaleDelta * d) + ((1.0f - d) * shift.startScale);
        shift.view.setScaleX(scale);
        shift.view.setScaleY(scale);
    }
}
