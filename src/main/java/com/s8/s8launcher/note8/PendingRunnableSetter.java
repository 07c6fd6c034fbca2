/*
 * Stores the callback as the workspace's delayedRunnable, but only if the workspace is switching
 * state when this runs. Otherwise it does nothing.
 */
package com.s8.s8launcher.note8;

final class PendingRunnableSetter implements Runnable {
    final Workspace workspace;
    final Runnable callback;

    PendingRunnableSetter(Workspace ws, Runnable r) {
        workspace = ws;
        callback = r;
    }

    public final void run() {
        if (workspace.isSwitchingState())
            workspace.delayedRunnable = callback;
    }
}
