/*
 * Passes every click on the view it is set on to clearSearch of the AppsSearchView it was built
 * with.
 */
package com.s8.s8launcher.note8;

import android.view.View;

/**
 * The clear button empties the query, and so the results.
 */
final class SearchClearListener implements View.OnClickListener {
    final AppsSearchView view;

    SearchClearListener(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.clearSearch();
    }
}
