/*
 * Re-runs the search results' filter with the search box's current text each time its broadcast
 * arrives.
 */
package com.s8.s8launcher.note8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Filterable;

/**
 * "action_remove_app_icon": an app went, so the results are filtered again from the source list.
 */
final class AppRemovedReceiver extends BroadcastReceiver {
    final AppsSearchView view;

    AppRemovedReceiver(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((Filterable) view.resultAdapter).getFilter().filter(view.searchInput.getText().toString());
    }
}
