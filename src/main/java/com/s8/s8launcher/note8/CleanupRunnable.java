/*
 * Hides the launcher's gesture item and then releases it, in that order, through the static
 * Workspace.launcher reference.
 */
package com.s8.s8launcher.note8;

final class CleanupRunnable implements Runnable {
    final Workspace workspace;
    CleanupRunnable(Workspace ws) {
        workspace = ws;
    }

    public void run() {
        Workspace.launcher.gestureItem.hide();
        Workspace.launcher.gestureItem.release();
    }

}
