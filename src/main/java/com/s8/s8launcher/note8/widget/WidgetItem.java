/*
 * Holds one selectable list row: an id, a display title and a checked flag that starts false.
 */
package com.s8.s8launcher.note8.widget;

public final class WidgetItem {
    public boolean checked;
    public int itemId;
    public String title;

    public WidgetItem(int id, String title) {
        this.itemId = id;
        this.title = title;
        this.checked = false;
    }
}
