/*
 * Recomputes where a dragged item would land in the current drag target layout each time it is
 * refreshed. It snaps the drag view's visual center to the nearest area, then asks the layout to
 * reorder around that spot, and finally draws the drop outline. It reads and writes state shared
 * with the workspace: targetCell, lastReorderX and lastReorderY, and the drag mode. The spans it
 * was built with serve as the requested size.
 */
package com.s8.s8launcher.note8;

import android.view.View;

final class DragPlacementAction implements Refreshable {
    final Workspace workspace;
    float[] dragOffset;
    int cellX;
    int cellY;
    int spanX;
    int spanY;
    View child;
    DragView dragView;

    public DragPlacementAction(Workspace workspace, float[] xy,
                               int cellX, int cellY, int spanX, int spanY, DragView dragView, View child) {
        this.workspace = workspace;
        dragOffset = xy;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.child = child;
        this.dragView = dragView;
    }

    @Override
    public void refresh() {
        int spanX, spanY;

        workspace.targetCell = Workspace.findNearestArea((int) workspace.dragViewVisualCenter[0], (int) workspace.dragViewVisualCenter[1],
                cellX, cellY, workspace.dragTargetLayout, workspace.targetCell);
        // The snapped cell is saved as the last reorder position before performReorder can replace
        // targetCell.
        workspace.lastReorderX = workspace.targetCell[0];
        workspace.lastReorderY = workspace.targetCell[1];

        // performReorder writes the chosen span into resultSpan.
        int mode = 0;
        int[] resultSpan = new int[2];

        workspace.targetCell = workspace.dragTargetLayout.performReorder((int) workspace.dragViewVisualCenter[0], (int) workspace.dragViewVisualCenter[1],
                cellX, cellY, this.spanX, this.spanY, child, workspace.targetCell, resultSpan, mode);

        // A negative coordinate means the layout found no place. In that case its temporary
        // reorder state is reverted, instead of switching the drag mode to 3.
        if (workspace.targetCell[0] >= 0 && workspace.targetCell[1] >= 0) {
            workspace.setDragMode(3);
        } else {
            workspace.dragTargetLayout.revertTempState();
        }

        spanX = resultSpan[0];
        spanY = resultSpan[1];

        // resize is true when the layout returned a span other than the one requested. For
        // example, a 2x2 request that comes back as 2x1 gives true.
        boolean resize = spanX != this.spanX || spanY != this.spanY;

        // The outline uses the reordered cell and the span actually granted, along with the drag
        // view's offset and region.
        workspace.dragTargetLayout.visualizeDropLocation(child, workspace.dragOutline, workspace.targetCell[0], workspace.targetCell[1], spanX, spanY, resize,
                dragView.getVisualizeOffset(), dragView.getDragRegion());
    }
}
