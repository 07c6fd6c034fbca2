/*
 * Makes the given view visible and then runs the optional callback. A null view or a null callback
 * only skips that step.
 */
package com.s8.s8launcher.note8;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    final Workspace workspace;
    final View view;
    final Runnable callback;

    ShowViewRunnable(Workspace ws, View v, Runnable r) {
        workspace = ws;
        view = v;
        callback = r;
    }

    public final void run() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            callback.run();
        }
    }
}
