/*
 * Animates the cleanup progress bar in 15 ms steps posted on the bar. It counts down from the old
 * percentage to zero, then counts up to the new one once CleanupTask has set cachedRatio. Finally
 * it calls ClearAdDialogActivity.start with a sweep of 360 times the ratio and a message.
 */
package com.example.slidingmenu;

import com.s8.s8launcher.note8.R;

final class ProgressRunnable implements Runnable {
    final CleanupTask owner;

    ProgressRunnable(CleanupTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.progressCounter > 0) {
            owner.progressCounter--;
            owner.owner.progressBar.setProgress(owner.progressCounter);
            owner.owner.progressBar.postDelayed(this, 15L);
        } else if (owner.owner.cachedRatio != -1.0f) {
            if (owner.displayedProgress < Math.round(owner.owner.cachedRatio * 100.0f)) {
                owner.displayedProgress = owner.displayedProgress + 1;
                owner.owner.progressBar.setProgress(owner.displayedProgress);
                owner.owner.progressBar.postDelayed(this, 15L);
            } else {
                // Shifting right by 20 divides by 1,048,576, giving whole megabytes.
                float usedMb = owner.usedMemory >> 20;
                // e.g. 3000 MB before and 2800 MB now gives 200, while zero or less picks the
                // already-clean text.
                int diffMB = (int) ((owner.owner.usedBytes >> 20) - usedMb);
                owner.owner.usedBytes = owner.usedMemory;
                String msg = diffMB <= 0
                        ? owner.owner.context.getString(R.string.memory_already_clean)
                        : owner.owner.context.getString(R.string.memory_freed, diffMB);
                ClearAdDialogActivity.start(owner.owner.context, 360.0f * owner.owner.cachedRatio, msg, false);
                owner.owner.progressBar.removeCallbacks(this);
            }
        }
    }
}
