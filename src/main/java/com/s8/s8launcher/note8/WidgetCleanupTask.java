/*
 * Runnable that has MemoryUtils clean memory with the launcher passed in, so it can be posted or
 * scheduled like any other task.
 */
package com.s8.s8launcher.note8;

import com.s.cleanupwidget.MemoryUtils;

/**
 * Runs the cleanup widget's memory cleaning for the launcher.
 */
final class WidgetCleanupTask implements Runnable {
    final Launcher launcher;

    WidgetCleanupTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        MemoryUtils.clean(launcher);
    }
}
