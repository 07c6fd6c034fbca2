/*
 * Click listener that switches ThemeTabActivity to its first page by passing index 0 to
 * selectPage.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class SelectFirstTabListener implements View.OnClickListener {
    final ThemeTabActivity activity;

    SelectFirstTabListener(ThemeTabActivity themeTabActivity) {
        this.activity = themeTabActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectPage(0);
    }
}
