/*
 * Runs the workspace's pending update only if its updatePending flag is still set when this
 * runnable actually executes.
 */
package com.s8.s8launcher.note8;

final class ConditionalRunnable implements Runnable {
    final Workspace workspace;

    ConditionalRunnable(Workspace ws) {
        workspace = ws;
    }

    public final void run() {
        if (workspace.updatePending) {
            workspace.performPendingUpdate();
        }
    }
}
