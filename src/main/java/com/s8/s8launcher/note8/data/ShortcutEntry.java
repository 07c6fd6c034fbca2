/*
 * A plain holder for one row of the custom order table, where id is the SQLite row id.
 */
package com.s8.s8launcher.note8.data;

/**
 * A saved place of an app in the custom drawer order: the app (flattened component) and its
 * position.
 */
public class ShortcutEntry {
    public int id;
    public String title;
    public String component;
    public int position;

    public ShortcutEntry() {
    }
}
