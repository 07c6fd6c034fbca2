/*
 * Stores the home screen in a SQLite database with two tables and serves it through the
 * ContentProvider calls. The first path segment picks the table, and an optional second segment
 * picks one row by _id in place of the caller's selection. It also hands out new row ids for both
 * tables, keeping the highest id in memory so callers know an item's id before its row is written.
 * Writes tell observers of the URI about the change unless notify says otherwise.
 */
package com.s8.s8launcher.note8;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * The saved home screen (authority com.s8.s8launcher.note8.settings): table favorites holds the
 * items, table workspaceScreens the order of the desktop pages. content://.../TABLE[/ID]; a
 * change is announced unless the URI says notify=false.
 */
public class LauncherProvider extends ContentProvider {
    static final String TABLE_FAVORITES = "favorites";
    static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";

    private DatabaseHelper openHelper;
    /**
     * -1 means not read yet; the first generateNewItemId call reads the table maximum.
     */
    private long maxItemId = -1;
    /**
     * Same lazy rule as maxItemId, for the workspaceScreens table.
     */
    private long maxScreenId = -1;

    @Override
    public boolean onCreate() {
        openHelper = new DatabaseHelper(getContext());
        // Registers this provider with AppCatalog, so model code can ask it for new ids.
        AppCatalog.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (table == null) {
            // An unknown path gives a null cursor instead of an exception.
            return null;
        }
        Cursor cursor = openHelper.getReadableDatabase().query(table, projection, where(uri, selection),
                args(uri, selectionArgs),
                null, null, sortOrder);
        // The cursor watches the queried URI, so a later notify on that URI reaches its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = insertRow(openHelper.getWritableDatabase(), table(uri), values);
        // A failed insert returns -1; the caller then gets null and no notification is sent.
        if (id < 0) {
            return null;
        }
        // For example, an insert into .../favorites that gets id 12 returns .../favorites/12.
        Uri result = Uri.withAppendedPath(uri, String.valueOf(id));
        notify(uri);
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String table = table(uri);
        // All rows go in one transaction. A failing row returns 0 before setTransactionSuccessful,
        // so endTransaction rolls back the whole batch and no change is announced.
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (insertRow(db, table, v) < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notify(uri);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = openHelper.getWritableDatabase().delete(table(uri), where(uri, selection),
                args(uri, selectionArgs));
        // Observers are told only when at least one row was removed.
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = openHelper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                args(uri, selectionArgs));
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    /** A new _id for the favorites table. */
    public synchronized long generateNewItemId() {
        // Read from the table once: a table whose highest _id is 41 gives 42 now and 43 next time.
        if (maxItemId < 0) {
            maxItemId = maxId(TABLE_FAVORITES);
        }
        // The method is synchronized, so two threads never get the same id.
        return ++maxItemId;
    }

    /** A new _id for the workspaceScreens table. */
    public synchronized long generateNewScreenId() {
        if (maxScreenId < 0) {
            maxScreenId = maxId(TABLE_WORKSPACE_SCREENS);
        }
        return ++maxScreenId;
    }

    private synchronized long insertRow(SQLiteDatabase db, String table, ContentValues values) {
        long id = db.insert(table, null, values);
        // Keeps the cache ahead of ids chosen outside it: an insert with _id 100 while the cache
        // holds 42 raises it, and the next id is 101. It is skipped while the cache is unread,
        // since the first generate call reads the table anyway.
        if (TABLE_FAVORITES.equals(table) && id > maxItemId && maxItemId >= 0) {
            maxItemId = id;
        } else if (TABLE_WORKSPACE_SCREENS.equals(table) && id > maxScreenId && maxScreenId >= 0) {
            maxScreenId = id;
        }
        return id;
    }

    private long maxId(String table) {
        Cursor c = openHelper.getReadableDatabase().rawQuery("SELECT MAX(_id) FROM " + table, null);
        try {
            // When no row comes back, the maximum counts as 0.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** favorites or workspaceScreens; null for any other path. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // A URI with no path, or with any first segment other than the two tables, maps to no
        // table.
        if (segments.isEmpty()) {
            return null;
        }
        String table = segments.get(0);
        if (TABLE_FAVORITES.equals(table) || TABLE_WORKSPACE_SCREENS.equals(table)) {
            return table;
        }
        return null;
    }

    /** TABLE/ID selects the row of that _id; TABLE uses the caller's selection. */
    private static String where(Uri uri, String selection) {
        // .../favorites/12 gives "_id=?" with args {"12"}, and the caller's selection and args are
        // dropped. A bare table path uses them unchanged.
        return uri.getPathSegments().size() == 2 ? "_id=?" : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() == 2) {
            return new String[]{uri.getPathSegments().get(1)};
        }
        return selectionArgs;
    }

    private void notify(Uri uri) {
        String notify = uri.getQueryParameter("notify");
        // Only a missing notify parameter or exactly "true" notifies; "false" or any other value
        // stays silent.
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Schema version 1; onUpgrade has no steps.
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 for every row that is not a widget.
            db.execSQL("CREATE TABLE favorites (" +
                    "_id INTEGER PRIMARY KEY," +
                    "title TEXT," +
                    "intent TEXT," +
                    "container INTEGER," +
                    "screen INTEGER," +
                    "cellX INTEGER," +
                    "cellY INTEGER," +
                    "spanX INTEGER," +
                    "spanY INTEGER," +
                    "itemType INTEGER," +
                    "appWidgetId INTEGER NOT NULL DEFAULT -1," +
                    "iconType INTEGER," +
                    "iconPackage TEXT," +
                    "iconResource TEXT," +
                    "icon BLOB" +
                    ");");
            db.execSQL("CREATE TABLE workspaceScreens (" +
                    "_id INTEGER PRIMARY KEY," +
                    "screenRank INTEGER" +
                    ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
