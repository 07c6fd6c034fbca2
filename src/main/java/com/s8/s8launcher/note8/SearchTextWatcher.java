/*
 * Acts only after each change of the search text. The whole text goes to the result adapter's
 * filter, which filters asynchronously and republishes the list. The searchClear button then shows
 * while the text is not empty.
 */
package com.s8.s8launcher.note8;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filterable;

/**
 * Each change of the query filters the results anew; the clear button shows while there is text.
 */
final class SearchTextWatcher implements TextWatcher {
    final AppsSearchView view;

    SearchTextWatcher(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Until resultAdapter is set no filtering happens, but the clear button still follows the
        // text.
        if (view.resultAdapter != null) {
            ((Filterable) view.resultAdapter).getFilter().filter(s.toString());
        }
        View clear = view.findViewById(R.id.searchClear);
        // INVISIBLE keeps the button's space in the layout while it is hidden.
        clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
