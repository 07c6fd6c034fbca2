/*
 * Keeps the drawer's custom order in one SQLite table, with one row per app holding its title,
 * flattened component and position. All callers share a single helper built from the application
 * context. getEntries reads every row, sorted by position, into ShortcutEntry objects.
 * insertEntry, addEntry and updateEntry write entries back through one shared column mapping and
 * differ only in how the row id is chosen.
 */
package com.s8.s8launcher.note8.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom drawer order (SQLite): one row per app with its position.
 */
public class ShortcutDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "shortcuts";
    /**
     * The one helper that getInstance returns. It is created lazily under the class lock, so
     * concurrent first calls still get the same object.
     */
    private static ShortcutDatabase instance;

    private ShortcutDatabase(Context context) {
        // The database file is "shortcuts.db" at schema version 1 with the default cursor factory;
        // onCreate builds the table the first time the file is opened.
        super(context, "shortcuts.db", null, 1);
    }

    public static synchronized ShortcutDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so the long-lived
            // singleton does not keep an activity alive.
            instance = new ShortcutDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, title TEXT, component TEXT, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All saved entries, by position. */
    public List<ShortcutEntry> getEntries() {
        List<ShortcutEntry> entries = new ArrayList<ShortcutEntry>();
        // Null column, selection and grouping arguments read all columns of all rows, and ordering
        // by position yields the drawer order.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "position");
        try {
            while (c.moveToNext()) {
                ShortcutEntry entry = new ShortcutEntry();
                entry.id = c.getInt(c.getColumnIndexOrThrow("_id"));
                entry.title = c.getString(c.getColumnIndexOrThrow("title"));
                entry.component = c.getString(c.getColumnIndexOrThrow("component"));
                entry.position = c.getInt(c.getColumnIndexOrThrow("position"));
                entries.add(entry);
            }
        } finally {
            // Closing in finally releases the cursor even if a column lookup throws for a missing
            // column.
            c.close();
        }
        return entries;
    }

    /**
     * Maps title, component and position only; _id is left out so each caller decides whether the
     * id is given, generated by SQLite, or used as the update key.
     */
    private static ContentValues values(ShortcutEntry entry) {
        ContentValues values = new ContentValues();
        values.put("title", entry.title);
        values.put("component", entry.component);
        values.put("position", entry.position);
        return values;
    }

    /** Stores the entry under the given id; -1 when that fails. */
    public long insertEntry(ShortcutEntry entry, int id) {
        ContentValues values = values(entry);
        // With an explicit _id, insert fails and returns -1 when a row with that id already
        // exists, instead of replacing it.
        values.put("_id", id);
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** Stores the entry under a new id, which the entry takes. */
    public void addEntry(ShortcutEntry entry) {
        long id = getWritableDatabase().insert(TABLE, null, values(entry));
        if (id != -1) {
            // On failure (-1) the entry keeps its previous id; otherwise the generated row id is
            // narrowed from long to int.
            entry.id = (int) id;
        }
    }

    public void updateEntry(ShortcutEntry entry) {
        // Rows are matched by the entry's id, so an entry whose id has no stored row changes
        // nothing.
        getWritableDatabase().update(TABLE, values(entry), "_id = ?", new String[] {String.valueOf(entry.id)});
    }
}
