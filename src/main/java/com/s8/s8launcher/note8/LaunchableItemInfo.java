/*
 * A placement record for an in-app widget: itemType 5 with the widget id, and its span looked up
 * from WidgetHelper at construction.
 */
package com.s8.s8launcher.note8;

import android.graphics.Point;

/**
 * One of the launcher's own widgets (WidgetHelper) still to be placed (itemType 5): its id and
 * span.
 */
class LaunchableItemInfo extends ItemInfo {
    int appWidgetId;

    LaunchableItemInfo(int appWidgetId) {
        itemType = 5;
        this.appWidgetId = appWidgetId;
        // The span is fixed here; cell and screen keep the base defaults until the item is placed.
        Point span = WidgetHelper.getSpan(appWidgetId);
        spanX = span.x;
        spanY = span.y;
    }
}
