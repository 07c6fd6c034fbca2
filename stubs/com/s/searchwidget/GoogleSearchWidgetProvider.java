// Stand-in for the vendor search-widget library: builds the search intents the launcher starts.
package com.s.searchwidget;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;

public final class GoogleSearchWidgetProvider {
    static final String SEARCH_APP = "com.google.android.googlequicksearchbox";

    /** Web search in the search app; starting it fails when that app is not installed. */
    public static Intent createWebSearchIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.setPackage(SEARCH_APP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The system's global search screen, or null when nothing handles it. */
    public static Intent createSearchWidgetIntent(Activity activity) {
        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
