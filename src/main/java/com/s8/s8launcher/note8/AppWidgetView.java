/*
 * An AppWidgetHostView with only the context constructor; all hosting behaviour comes from the
 * platform class.
 */
package com.s8.s8launcher.note8;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The view of a system widget on the desktop; its tag is the widget item (ItemData).
 */
final class AppWidgetView extends AppWidgetHostView {
    AppWidgetView(Context context) {
        super(context);
    }
}
