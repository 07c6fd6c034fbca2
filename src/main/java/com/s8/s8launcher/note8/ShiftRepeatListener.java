/*
 * After each repeat the wobble starts from rest, with zero translation and the layout's child
 * scale, rather than from where the view stood when the wobble began.
 */
package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * “晃动”动画重复监听器。
 *
 */
final class ShiftRepeatListener extends AnimatorListenerAdapter {
    final CellShift shift;

    ShiftRepeatListener(CellShift shift) {
        this.shift = shift;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        this.shift.startX = 0.0F;
        this.shift.startY = 0.0F;
        this.shift.startScale = this.shift.layout.getChildScale();
    }
}
