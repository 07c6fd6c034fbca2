/*
 * Click handler for the memory card's icon. The card's updating flag keeps runs from overlapping,
 * so taps made while a CleanupTask runs are ignored.
 */
package com.example.slidingmenu;

import android.view.View;

/**
 * The memory card's icon: starts a clean-up unless one is running.
 */
final class CleanupClickListener implements View.OnClickListener {
    final CleanupToolView view;

    CleanupClickListener(CleanupToolView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (!view.updating) {
            new CleanupTask(view).execute();
        }
    }
}
