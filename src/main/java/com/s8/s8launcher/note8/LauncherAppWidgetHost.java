/*
 * Registers the launcher as an app widget host under one fixed host id, and has the framework
 * build every hosted widget's view as an AppWidgetView.
 */
package com.s8.s8launcher.note8;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The launcher's AppWidgetHost: it gives out widget ids and makes the views (AppWidgetView) of the
 * system widgets on the desktop.
 */
final class LauncherAppWidgetHost extends AppWidgetHost {
    /**
     * Widget ids this host hands out are tied to this host id, so the number has to stay the same
     * from one run to the next.
     */
    static final int HOST_ID = 1024;

    LauncherAppWidgetHost(Context context) {
        super(context, HOST_ID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new AppWidgetView(context);
    }
}
