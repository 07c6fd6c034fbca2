/*
 * Sends a click on any view it is attached to into the workspace's onWorkspaceClick handler,
 * whichever view was clicked.
 */
package com.s8.s8launcher.note8;

import android.view.View;

final class WorkspaceClickListener implements View.OnClickListener {
    final Workspace workspace;

    WorkspaceClickListener(Workspace ws) {
        workspace = ws;
    }

    public final void onClick(View v) {
        workspace.onWorkspaceClick();
    }
}
