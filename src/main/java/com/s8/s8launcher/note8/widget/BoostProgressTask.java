/*
 * Animates a boost progress bar and its percent label in two phases by reposting itself on the
 * progress image every 20 ms. It reads and writes the counters held in BoostState, which it shares
 * with the view. When the climb reaches its target, it calls onBoostFinished, sends a broadcast
 * and drops any pending post of itself.
 */
package com.s8.s8launcher.note8.widget;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;

final class BoostProgressTask implements Runnable {
    final BoostState state;

    BoostProgressTask(BoostState bs) {
        this.state = bs;
    }

    // Counts the level down to zero first, then up to the target ratio, swapping the bar color at 50 and 85.
    public final void run() {
        // Example: starting at 60, sixty ticks of 20 ms bring the bar to zero in about 1.2 s.
        if (this.state.decreaseLevel > 0) {
            if (this.state.decreaseLevel == 50) {
                this.state.boostView.progressImage.setImageDrawable(this.state.boostView.getResources().getDrawable(com.s8.s8launcher.note8.R.drawable.note8_clean_progressbar_blue));
                // The drawable is read again after each swap because setLevel below must act on
                // the image now shown.
                this.state.boostView.progressDrawable = (ClipDrawable) this.state.boostView.progressImage.getDrawable();
            }
            if (this.state.decreaseLevel == 85) {
                this.state.boostView.progressImage.setImageDrawable(this.state.boostView.getResources().getDrawable(com.s8.s8launcher.note8.R.drawable.note8_clean_progressbar_green));
                this.state.boostView.progressDrawable = (ClipDrawable) this.state.boostView.progressImage.getDrawable();
            }
            this.state.decreaseLevel--;
            // currentLevel mirrors whichever counter is moving, so other code can read one value
            // in either phase.
            this.state.currentLevel = this.state.decreaseLevel;
            // ClipDrawable levels run from 0 to 10000, so a percent times 100 maps straight onto
            // the clip.
            this.state.boostView.progressDrawable.setLevel(this.state.decreaseLevel * 100);
            this.state.boostView.percentView.setPercent(this.state.decreaseLevel);
            this.state.boostView.progressImage.postDelayed(this, 20);
            return;
        }
        // While targetRatio is -1, run returns here without reposting, so the animation stops
        // until something posts it again.
        if (this.state.targetRatio != -1.0f) {
            // Example: a ratio of 0.42 rounds to 42, so the bar climbs one step per tick until
            // increaseLevel is 42.
            if (this.state.increaseLevel < Math.round(this.state.targetRatio * 100.0f)) {
                this.state.increaseLevel++;
                this.state.currentLevel = this.state.increaseLevel;
                if (this.state.increaseLevel == 50) {
                    this.state.boostView.progressImage.setImageDrawable(this.state.boostView.getResources().getDrawable(com.s8.s8launcher.note8.R.drawable.note8_clean_progressbar_green));
                    this.state.boostView.progressDrawable = (ClipDrawable) this.state.boostView.progressImage.getDrawable();
                }
                if (this.state.increaseLevel == 85) {
                    this.state.boostView.progressImage.setImageDrawable(this.state.boostView.getResources().getDrawable(com.s8.s8launcher.note8.R.drawable.note8_clean_progressbar_magenta));
                    this.state.boostView.progressDrawable = (ClipDrawable) this.state.boostView.progressImage.getDrawable();
                }
                this.state.boostView.progressDrawable.setLevel(this.state.increaseLevel * 100);
                this.state.boostView.percentView.setPercent(this.state.increaseLevel);
                this.state.boostView.progressImage.postDelayed(this, 20);
                return;
            }
            this.state.boostView.onBoostFinished();
            this.state.boostView.appContext.sendBroadcast(new Intent("com.kk.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
            // Removes any post of this runnable still queued on the image.
            this.state.boostView.progressImage.removeCallbacks(this);
        }
    }
}
