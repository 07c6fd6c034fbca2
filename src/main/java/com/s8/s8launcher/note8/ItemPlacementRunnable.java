/*
 * Places a dropped launchable item through the launcher, using the stored container and screen and
 * the workspace's targetCell at the moment the runnable runs.
 */
package com.s8.s8launcher.note8;

final class ItemPlacementRunnable implements Runnable {
    final Workspace workspace;
    final LaunchableItemInfo item;
    final ItemInfo info;
    final long screen;
    final long container;

    ItemPlacementRunnable(Workspace ws, LaunchableItemInfo launchableItem,
                          ItemInfo info, long container, long screen) {
        workspace = ws;
        item = launchableItem;
        this.info = info;
        this.container = container;
        this.screen = screen;
    }

    public final void run() {
        switch (item.itemType) {
            // Only type 5 is accepted. The cellX and cellY of info are packed into a two-element
            // array for the call.
            case 5:
                int cellXY[] = new int[] { info.cellX, info.cellY };
                Workspace.launcher.addLaunchableItemFromDrop(item, container, screen,
                        workspace.targetCell, cellXY);
                break;
            // Every other item type throws IllegalStateException at run time.
            default:
                throw new IllegalStateException("Unknown item type: " + item.itemType);
        }
    }
}
