/*
 * Completes the drop of a component item by passing it to the launcher according to its item type.
 * The workspace's targetCell at the moment of running is used as the drop cell, together with the
 * stored container and screen.
 */
package com.s8.s8launcher.note8;

final class ItemDropRunnable implements Runnable {
    final Workspace workspace;
    final ComponentItemInfo item;
    final ItemInfo info;
    final long screen;
    final long container;

    ItemDropRunnable(Workspace ws, ComponentItemInfo componentItem,
                     ItemInfo info, long container, long screen) {
        workspace = ws;
        item = componentItem;
        this.info = info;
        this.container = container;
        this.screen = screen;
    }

    public final void run() {
        switch (item.itemType) {
            // Type 1 goes through processShortcutFromDrop and uses only the component name.
            case 1:
                Workspace.launcher.processShortcutFromDrop(item.componentName, container, screen,
                        workspace.targetCell);
                break;
            case 4:
                // Type 4 is handled as an app widget, so item must be an AppWidgetItemInfo. The
                // cell of info is passed next to the target cell.
                int cellXY[] = new int[] { info.cellX, info.cellY };
                Workspace.launcher.addAppWidgetFromDrop((AppWidgetItemInfo) item, container, screen,
                        workspace.targetCell, cellXY);
                break;
            // Any other type throws when run, so this runnable only completes for types 1 and 4.
            default:
                throw new IllegalStateException("Unknown item type: " + item.itemType);
        }
    }
}
