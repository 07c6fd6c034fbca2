/*
 * Moves a child's layout-param position in a straight line from start to end as its animator
 * advances, requesting layout each frame so the new x and y take effect.
 */
package com.s8.s8launcher.note8;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 单元格移动
 */
final class CellMoveUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int startX;
    final int endX;
    final int startY;
    final int endY;
    final View view;
    final CellLayout.LayoutParams params;
    final CellLayout layout;

    CellMoveUpdater(CellLayout cellLayout, CellLayout.LayoutParams layoutParams, int startX, int endX, int startY, int endY, View view) {
        this.layout = cellLayout;
        this.params = layoutParams;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        // Linear blend truncated to int, e.g. startX 100 and endX 200 at 0.25 give 125; the
        // animated value must be a Float.
        this.params.x = (int) ((1.0F - floatValue) * this.startX + this.endX * floatValue);
        this.params.y = (int) ((((float) this.endY) * floatValue) + (((float) this.startY) * (1.0F - floatValue)));
        this.view.requestLayout();
    }
}
