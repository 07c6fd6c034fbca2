/*
 * Replaces the saved screen order with the given list: it deletes every row at the screens URI,
 * inserts one row per id with its list index as screenRank, and then copies the same list into the
 * model's in-memory workspace screens under the shared lock.
 */
package com.s8.s8launcher.note8;

import android.content.ContentResolver;
import android.content.ContentValues;

import java.util.ArrayList;

final class ScreenRankUpdater implements Runnable {
    final LauncherModel model;
    final ContentResolver resolver;
    final android.net.Uri uri;
    final ArrayList screenIds;

    ScreenRankUpdater(LauncherModel launchermodel, ContentResolver contentresolver, android.net.Uri screensUri,
                      ArrayList ids) {
        model = launchermodel;
        resolver = contentresolver;
        uri = screensUri;
        screenIds = ids;
    }

    public final void run() {
        resolver.delete(uri, null, null);
        int count = screenIds.size();
        ContentValues valuesArray[] = new ContentValues[count];
        for (int j = 0; j < count; j++) {
            ContentValues values = new ContentValues();
            values.put("_id", ((Long) screenIds.get(j)).longValue());
            // Ranks follow list position: ids [7, 3] store 7 with rank 0 and 3 with rank 1, and an
            // empty list leaves the table with no rows.
            values.put("screenRank", j);
            valuesArray[j] = values;
        }

        resolver.bulkInsert(uri, valuesArray);
        synchronized (LauncherModel.bgLock) {
            LauncherModel.workspaceScreens.clear();
            LauncherModel.workspaceScreens.addAll(screenIds);
        }
    }
}
