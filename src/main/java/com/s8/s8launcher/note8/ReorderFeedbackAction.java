/*
 * Refreshable that replaces the workspace's ReorderManager with a new one. The new manager is
 * pointed at (cellX, cellY) on the given CellLayout and started, and the layout is then told to
 * show its feedback. After that the layout's drag outlines are cleared and the workspace goes into
 * drag mode 1.
 */
package com.s8.s8launcher.note8;

final class ReorderFeedbackAction implements Refreshable {
    final Workspace workspace;
    CellLayout layout;
    int cellX;
    int cellY;

    public ReorderFeedbackAction(Workspace workspace, CellLayout layout, int cellX, int cellY) {
        this.workspace = workspace;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public void refresh() {
        // Any running reorder is cancelled before being replaced, so at most one is active.
        if (workspace.reorderManager != null)
            workspace.reorderManager.cancel();
        // The new manager must get its cell and layout before start is called.
        workspace.reorderManager = new ReorderManager(Workspace.launcher, null);
        workspace.reorderManager.setCell(cellX, cellY);
        workspace.reorderManager.setCellLayout(layout);
        workspace.reorderManager.start();
        // The layout gets this exact manager; cancel later passes itself to hideReorderFeedback,
        // so the feedback is matched to the manager that showed it.
        layout.showReorderFeedback(workspace.reorderManager);
        layout.clearDragOutlines();
        // Drag mode 1 is set only after the feedback is shown and the outlines are cleared.
        workspace.setDragMode(1);
    }
}
