/*
 * Update listener for one outline's fade in a CellLayout. Every frame it reads the BitmapSource.
 * While that holds a bitmap, the animator's current Float goes into the outline's alpha slot and
 * only that outline's rectangle is redrawn. Once the source is empty, the animator is cancelled.
 */
package com.s8.s8launcher.note8;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

/**
 * 更新CellLayout中指定序号的透明度并重绘对应区域，位图为空时取消动画
 *
 */
final class OutlineAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Index into both layout.outlineAlphas and layout.outlineRects; it must be valid for both
     * arrays.
     */
    final int index;
    final CellLayout layout;
    final BitmapSource bitmapSource;

    OutlineAlphaUpdater(CellLayout cellLayout, BitmapSource bitmapSource, int index) {
        this.layout = cellLayout;
        this.bitmapSource = bitmapSource;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Bitmap bitmap = (Bitmap) this.bitmapSource.getValue();
        // Once the bitmap has been cleared the fade is stopped instead of updating the alpha.
        if (bitmap == null) {
            // Cancelling still fires the animator's end listeners, with the value reached so far.
            valueAnimator.cancel();
        } else {
            // The animator has to produce Float values, as an ofFloat animator does; any other
            // type fails this cast.
            this.layout.outlineAlphas[this.index] = (Float) valueAnimator.getAnimatedValue();
            // Only this outline's own rectangle is redrawn.
            this.layout.invalidate(this.layout.outlineRects[this.index]);
        }
    }
}
