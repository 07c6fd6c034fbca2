package com.s8.s8launcher.note8;

import android.view.View;

final class PostLayoutRunnable implements Runnable {
    final Workspace workspace;
    final View view;
    final DragObject info;
    final boolean remove;
    final boolean animate;

    PostLayoutRunnable(Workspace ws, View v, DragObject dragInfo,
                       boolean rm, boolean anim) {
        workspace = ws;
        view = v;
        info = dragInfo;
        remove = rm;
        animate = anim;
    }

    public final void run() {
        // The drop is completed with the stored remove and animate flags before onDragEnd is
        // called on the workspace.
        workspace.onDropCompleted(view, info, remove, animate);
        workspace.onDragEnd();
    }
}
