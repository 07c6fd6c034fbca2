/*
 * Finishes a view-into-place animation. It clears the animating flag, refreshes child layers, runs
 * the optional callback, and only then reports that the drop animation completed.
 */
package com.s8.s8launcher.note8;

final class EndTransitionRunnable implements Runnable {
    final Workspace workspace;
    final Runnable callback;
    EndTransitionRunnable(Workspace ws, Runnable r) {
        workspace = ws;
        callback = r;
    }

    public final void run() {
        workspace.animatingViewIntoPlace = false;
        workspace.updateChildrenLayersEnabled();
        if (callback != null) {
            callback.run();
        }
        workspace.onDropAnimationComplete();
    }
}
