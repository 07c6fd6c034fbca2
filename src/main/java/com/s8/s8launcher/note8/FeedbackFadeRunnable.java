/*
 * Lowers a CellLayout's fadeProgress by a fixed step and repaints the layout. It reposts itself on
 * the layout every 10 ms until the value reaches the limit. The first run must be posted by the
 * caller.
 */
package com.s8.s8launcher.note8;

/**
 * 每10毫秒将CellLayout的进度值减小一步，直到下限为止
 *
 */
final class FeedbackFadeRunnable implements Runnable {
    final float limit;
    final float step;
    final CellLayout layout;

    FeedbackFadeRunnable(CellLayout cellLayout) {
        this.layout = cellLayout;
        // Steps of -0.025 every 10 ms take a progress of 1.0 down to the limit in 40 runs, about
        // 400 ms.
        this.step = -0.025f;
        this.limit = 0.0F;
    }

    @Override
    public final void run() {
        int done = 0;
        // When fadeProgress already sits at or below the limit, the first run clamps it and stops;
        // 0.01 becomes −0.015 and is clamped to 0.
        this.layout.fadeProgress = this.layout.fadeProgress + this.step;
        // Clamped so the progress never goes below the limit; the runner then stops reposting
        // itself.
        if (this.layout.fadeProgress - this.limit <= 0.0F) {
            this.layout.fadeProgress = this.limit;
            done = 1;
        }
        // The repaint also runs on the last step, so the clamped value gets drawn.
        this.layout.invalidate();
        if (done != 0) {
            // Removes any queued copy of this runnable as well, so no run follows the one that
            // reached the limit.
            this.layout.removeCallbacks(this);
        } else {
            this.layout.postDelayed(this, 10);
        }
    }
}
