/*
 * Static type tests on a drag's dragInfo, used to choose how a dragged item is removed.
 */
package com.s8.s8launcher.note8;

/**
 * Tells what kind of desktop item a drag holds, for removing it.
 */
final class DeleteDropTarget {
    private DeleteDropTarget() {
    }

    /**
     * A null dragInfo fails all three instanceof tests, so such a drag counts as none of the
     * kinds.
     */
    static boolean isWorkspaceItem(DragObject d) {
        return d.dragInfo instanceof ShortcutInfo || d.dragInfo instanceof AppInfo;
    }

    static boolean isWorkspaceFolder(DragObject d) {
        return d.dragInfo instanceof FolderInfo;
    }

    static boolean isWorkspaceWidget(DragObject d) {
        return d.dragInfo instanceof ItemData;
    }
}
