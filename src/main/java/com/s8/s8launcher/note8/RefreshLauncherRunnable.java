/*
 * Asks the launcher to refresh its workspace, passing true and then false as the two flags.
 */
package com.s8.s8launcher.note8;

final class RefreshLauncherRunnable implements Runnable {
    final Workspace workspace;

    RefreshLauncherRunnable(Workspace ws) {
        workspace = ws;
    }

    public final void run() {
        Workspace.launcher.refreshWorkspace(true, false);
    }
}
