/*
 * Sets up process-wide state at start: it records the application instance, builds the AppCatalog,
 * and registers the catalog's model to receive package install, change and removal broadcasts for
 * the life of the process.
 */
package com.s8.s8launcher.note8;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

/** Builds the AppCatalog and lets the model hear package installs, updates and removals. */
public class LauncherApplication extends Application {
    private static LauncherApplication sInstance;

    /** The running application, as the Context for work that outlives an activity. */
    public static LauncherApplication getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the AppCatalog is built, so anything that constructor reaches through
        // getContext gets this instance rather than null.
        sInstance = this;
        AppCatalog catalog = new AppCatalog(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry "package:NAME" data, and a filter with no data scheme would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(catalog.getModel(), filter);
    }
}
