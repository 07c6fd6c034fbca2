/*
 * Finishes a cell move animation. Unless it was cancelled, the child's layout params are marked
 * settled and the view is laid out again. In either case the params' entry is dropped from the
 * layout's reorderAnimators map.
 */
package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CellMoveEndListener extends AnimatorListenerAdapter {
    boolean cancelled = false;// 是否取消
    final CellLayout layout;
    final View view;// 移动的单元格View
    final CellLayout.LayoutParams params;// 单元格布局参数

    CellMoveEndListener(CellLayout cellLayout, CellLayout.LayoutParams layoutParams, View view) {
        this.layout = cellLayout;
        this.params = layoutParams;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            this.params.settled = true;
            this.view.requestLayout();
        }
        if (this.layout.reorderAnimators.containsKey(this.params)) {
            this.layout.reorderAnimators.remove(this.params);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after a cancel as well, so this flag is what skips the
        // settle step.
        this.cancelled = true;
    }
}
