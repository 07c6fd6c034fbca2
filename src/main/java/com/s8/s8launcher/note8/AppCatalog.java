/*
 * Holds the launcher's shared objects. Constructing it stores it and its context in static fields,
 * then builds the icon cache, the device grid and last the model, which needs this object and the
 * cache. Other code then reaches them through getInstance(). The provider is set separately by
 * setLauncherProvider and is null until then.
 */
package com.s8.s8launcher.note8;

import android.content.Context;

/** App-wide access to the model, the icon cache, the grid and the provider. */
public class AppCatalog {
    private static AppCatalog instance;
    private static Context context;
    private static LauncherProvider launcherProvider;

    private final IconCache iconCache;
    private final DeviceGrid grid;
    private final LauncherModel model;

    AppCatalog(Context appContext) {
        context = appContext;
        // instance is set before the model is built, so getInstance() already returns this object
        // during LauncherModel's constructor. A second construction replaces both statics.
        instance = this;
        iconCache = new IconCache(appContext);
        grid = new DeviceGrid(appContext);
        model = new LauncherModel(this, iconCache);
    }

    public static AppCatalog getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static LauncherProvider getLauncherProvider() {
        return launcherProvider;
    }

    static void setLauncherProvider(LauncherProvider provider) {
        launcherProvider = provider;
    }

    public LauncherModel getModel() {
        return model;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    /** The cache that PackageCacheCleaner clears for a changed package. */
    IconCache getCacheDb() {
        return iconCache;
    }

    public DeviceGrid getGrid() {
        return grid;
    }

    /** How long a press lasts before it is a long-press (in-app widgets, LongPressHelper). */
    public int getLongPressTimeout() {
        return android.view.ViewConfiguration.getLongPressTimeout();
    }
}
