/*
 * A widget item whose only extra column is the widget id, written after the base columns.
 */
package com.s8.s8launcher.note8;

/** A widget item (itemType 4). */
public class ItemData extends ItemInfo {
    /** The id the AppWidgetHost gave the widget, or an in-app widget's id (WidgetHelper). */
    public int appWidgetId = -1;

    public ItemData() {
        itemType = 4;
    }

    @Override
    void onAddToDatabase(android.content.ContentValues values) {
        super.onAddToDatabase(values);
        // -1 is stored as it is when no id was set.
        values.put("appWidgetId", appWidgetId);
    }
}
