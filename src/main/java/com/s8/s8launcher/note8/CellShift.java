/*
 * Drives one child's wobble during a reorder. The constructor turns the move from the child's cell
 * to its target cell into an offset pointing the opposite way, of length shakeDistance, plus a
 * slightly reduced scale. startWobble runs an endless reversing animator fed by ShiftUpdater and
 * ShiftRepeatListener, and records itself in the layout's shakeAnimators in place of any earlier
 * shift for that view. animateToRest returns the child to zero translation and the layout's child
 * scale.
 */
package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * “晃”动状态管理器。
 *
 */
final class CellShift {

    Animator animator;
    View view;
    final CellLayout layout;
    
    float dx;
    float dy;
    
    float startX;
    float startY;
    
    float scaleDelta;
    float startScale;
    
    public CellShift(CellLayout cellLayout, View child, int childX, int childY, int targetX, int targetY, int spanX, int spanY) {
        this.layout = cellLayout;
        cellLayout.cellToCenterPoint(childX, childY, spanX, spanY, cellLayout.tmpPoint);
        int left = cellLayout.tmpPoint[0];
        int top = cellLayout.tmpPoint[1];
        cellLayout.cellToCenterPoint(targetX, targetY, spanX, spanY, cellLayout.tmpPoint);
        int dX = cellLayout.tmpPoint[0] - left;
        int dY = cellLayout.tmpPoint[1] - top;
        this.dx = 0.0f;
        this.dy = 0.0f;
        // True unless both deltas are zero; a zero move leaves no offset.
        if (dX != dY || dX != 0) {
            if (dY == 0) {
                this.dx = (-Math.signum((float) dX)) * this.layout.shakeDistance;
            } else if (dX == 0) {
                this.dy = (-Math.signum((float) dY)) * this.layout.shakeDistance;
            } else {
                // A diagonal move splits shakeDistance by angle: dX=dY=50 with shakeDistance 10
                // gives 45 degrees and dx=dy=-7 after truncation.
                double angle = Math.atan((double) (((float) dY) / ((float) dX)));
                this.dx = (int) (-Math.signum((float) dX) * Math.abs(Math.cos(angle) * this.layout.shakeDistance));
                this.dy = (int) (-Math.signum((float) dY) * Math.abs(Math.sin(angle) * this.layout.shakeDistance));
            }
        }
        this.startX = child.getTranslationX();
        this.startY = child.getTranslationY();
        // Shrinks by about four pixels of width, e.g. child scale 1.0 and width 100 give 0.96.
        this.scaleDelta = this.layout.getChildScale() - (4.0F / ((float) child.getWidth()));
        this.startScale = child.getScaleX();
        this.view = child;
    }
    
    /**
     * 启动晃动
     */
    final void startWobble() {
        // An earlier shift for this view is stopped first; if the new one has no offset, the view
        // is eased back to rest instead.
        if (this.layout.shakeAnimators.containsKey(this.view)) {
            CellShift shift = this.layout.shakeAnimators.get(this.view);
            if (shift.animator != null) {
                shift.animator.cancel();
            }
            this.layout.shakeAnimators.remove(this.view);
            if (this.dx == 0.0f && this.dy == 0.0f) {
                animateToRest();
                return;
            }
        }
        // With a zero offset and no earlier shift, nothing is started.
        if (!(this.dx == 0.0f && this.dy == 0.0f)) {
            ValueAnimator anim = AnimationHelper.createValueAnimator(new float[]{0.0f, 1.0f});
            this.animator = anim;
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setDuration(300);
            // Staggers each view's start by up to 60 ms.
            anim.setStartDelay((long) (Math.random() * 60.0d));
            anim.addUpdateListener(new ShiftUpdater(this));
            anim.addListener(new ShiftRepeatListener(this));
            this.layout.shakeAnimators.put(this.view, this);
            anim.start();
        }
    }
    
    final void animateToRest() {
        if (this.animator != null) {
            this.animator.cancel();
        }
        AnimatorSet bouncer = AnimationHelper.createAnimatorSet();
        this.animator = bouncer;
        bouncer.playTogether(new Animator[]{AnimationHelper.createObjectAnimator(this.view, "scaleX", new float[]{this.layout.getChildScale()}), AnimationHelper.createObjectAnimator(this.view, "scaleY", new float[]{this.layout.getChildScale()}), AnimationHelper.createObjectAnimator(this.view, "translationX", new float[]{0.0f}), AnimationHelper.createObjectAnimator(this.view, "translationY", new float[]{0.0f})});
        bouncer.setDuration(150);
        bouncer.setInterpolator(new DecelerateInterpolator(1.5f));
        bouncer.start();
    }
}
