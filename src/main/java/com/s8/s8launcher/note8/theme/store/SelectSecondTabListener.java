/*
 * Click listener that switches ThemeTabActivity to its second page by passing index 1 to
 * selectPage.
 */
package com.s8.s8launcher.note8.theme.store;

import android.view.View;

final class SelectSecondTabListener implements View.OnClickListener {
    final ThemeTabActivity activity;

    SelectSecondTabListener(ThemeTabActivity themeTabActivity) {
        this.activity = themeTabActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.selectPage(1);
    }
}
