/*
 * Hides the soft keyboard as soon as the result list starts to scroll. onScroll is left empty
 * because the interface requires it but nothing is needed there.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Scrolling the results hides the keyboard.
 */
final class SearchScrollListener implements AbsListView.OnScrollListener {
    final AppsSearchView view;

    SearchScrollListener(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView list, int scrollState) {
        // Any state other than idle passes, so both a finger scroll and a fling hide the keyboard,
        // and the return to idle does nothing.
        if (scrollState != SCROLL_STATE_IDLE) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token of the search input tells the input method which window to hide
            // for. Flags 0 hide the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.searchInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
