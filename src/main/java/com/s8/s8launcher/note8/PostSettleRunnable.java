package com.s8.s8launcher.note8;

final class PostSettleRunnable implements Runnable {

    final Workspace workspace;

    PostSettleRunnable(Workspace ws) {
        workspace = ws;
    }

    public final void run() {
        // Delegates entirely to updateChildrenLayersEnabled on the workspace.
        workspace.updateChildrenLayersEnabled();
    }
}
