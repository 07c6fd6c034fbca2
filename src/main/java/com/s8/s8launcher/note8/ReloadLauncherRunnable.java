/*
 * Triggers a full workspace reload on the launcher reached through the static Workspace.launcher
 * field.
 */
package com.s8.s8launcher.note8;

final class ReloadLauncherRunnable implements Runnable{
    final Workspace workspace;
    ReloadLauncherRunnable(Workspace ws) {
        workspace = ws;
    }

    public final void run() {
        Workspace.launcher.reloadWorkspace();
    }

}
