/*
 * Deletes a folder and its contents from the favorites table and from the model's shared in-memory
 * collections. The folder row goes first, then its map and list entries, then all rows whose
 * container is the folder id, then the in-memory entries of its contents.
 */
package com.s8.s8launcher.note8;

import android.content.ContentResolver;

import java.util.Iterator;

final class ItemDeleteTask implements Runnable {
    final ContentResolver resolver;
    final FolderInfo item;

    ItemDeleteTask(ContentResolver contentResolver, FolderInfo folder) {
        resolver = contentResolver;
        item = folder;
    }

    public final void run() {
        resolver.delete(FavoritesUris.favoritesUriForId(item.id), null, null);

        synchronized (LauncherModel.bgLock) {
            LauncherModel.itemsById.remove(Long.valueOf(item.id));
            LauncherModel.foldersById.remove(Long.valueOf(item.id));
            LauncherModel.workspaceItems.remove(item);
            LauncherModel.folderList.remove(item);
        }

        // Children are deleted by container id in a single statement, so their table rows go even
        // if the folder's contents list does not hold all of them.
        resolver.delete(FavoritesUris.favoritesUriNoNotify, "container=" + item.id, null);

        synchronized (LauncherModel.bgLock) {
            for (Iterator iterator = item.contents.iterator(); iterator.hasNext(); ) {
                ItemInfo iteminfo = (ItemInfo) iterator.next();
                LauncherModel.itemsById.remove(Long.valueOf(iteminfo.id));
                LauncherModel.workspaceItems.remove(iteminfo);
            }
        }
    }
}
