/*
 * Reads total and available memory off the main thread, fills in the owner's used and free texts,
 * and drives an animated progress bar. onPreExecute seeds the bar from the last saved ratio and
 * starts a ProgressRunnable counting down. loadMemoryInfo fills this task's fields in the
 * background. onPostExecute then publishes the new ratio through cachedRatio, saves it and reposts
 * the runnable so the bar counts up to it.
 */
package com.example.slidingmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import com.s8.s8launcher.note8.R;

import com.s.cleanupwidget.MemoryUtils;
import com.s.cleanupwidget.SizeFormatter;

final class CleanupTask extends AsyncTask {
    final CleanupToolView owner;
    String usedSizeText = "";
    String freeSizeText = "";
    long usedMemory = 0L;
    long totalMemory = 0L;
    int progressCounter;
    int displayedProgress;

    CleanupTask(CleanupToolView view) {
        super();
        owner = view;
    }

    @Override
    protected final Object doInBackground(Object[] params) { return loadMemoryInfo(); }

    @Override
    protected final void onPostExecute(Object o) {
        super.onPostExecute((Integer) o);
        if (owner.usedText != null) {
            owner.usedText.setText(owner.context.getString(R.string.memory_used, usedSizeText));
        }
        if (owner.freeText != null) {
            owner.freeText.setText(owner.context.getString(R.string.memory_free, freeSizeText));
        }
        SharedPreferences prefs = owner.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // Used over total, e.g. 3 GB used of 4 GB gives 0.75, which the runnable shows as 75.
        float ratio = (float) usedMemory / (float) totalMemory;
        prefs.edit().putFloat("progress", ratio).commit();
        owner.usedRatio = ratio;
        owner.cachedRatio = ratio;
        if (owner.progressBar != null && owner.refreshTask != null) {
            // The runnable stops reposting once its countdown reaches zero while cachedRatio is
            // still -1, so this post restarts it for the count up.
            owner.progressBar.postDelayed(owner.refreshTask, 15L);
        }
        // Used bytes are stored under this key; the next onPreExecute reads them back into
        // usedBytes when that is still 0.
        prefs.edit().putLong("RemainMemorySize", usedMemory).commit();
        owner.updating = false;
    }

    @Override
    protected final void onPreExecute() {
        SharedPreferences prefs = owner.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        if (owner.usedRatio == 0.0f) {
            owner.usedRatio = prefs.getFloat("progress", 0.0f);
        }
        if (owner.usedBytes == 0L) {
            owner.usedBytes = prefs.getLong("RemainMemorySize", 0L);
        }
        owner.updating = true;
        // -1 marks the new ratio as unknown, which keeps ProgressRunnable from counting up until
        // onPostExecute sets it.
        owner.cachedRatio = -1.0f;
        // e.g. a saved ratio of 0.62 starts the countdown at 62.
        progressCounter = Math.round(owner.usedRatio * 100.0f);
        displayedProgress = 0;
        if (owner.progressBar != null) {
            owner.refreshTask = new ProgressRunnable(this);
            owner.progressBar.postDelayed(owner.refreshTask, 15L);
        }
        super.onPreExecute();
    }

    private Integer loadMemoryInfo() {
        MemoryUtils.update(owner.context);
        totalMemory = MemoryUtils.getTotalMemory();
        // usedMemory holds total minus available memory.
        usedMemory = totalMemory - MemoryUtils.getAvailableMemory(owner.context);
        usedSizeText = SizeFormatter.formatSize(usedMemory);
        freeSizeText = SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(owner.context));
        return 0;
    }
}
