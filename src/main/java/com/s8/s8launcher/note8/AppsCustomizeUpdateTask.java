/*
 * Runnable that, when run, calls refresh on the AppsCustomizePagedView given to its constructor.
 */
package com.s8.s8launcher.note8;

final class AppsCustomizeUpdateTask implements Runnable {
    final AppsCustomizePagedView view;

    AppsCustomizeUpdateTask(AppsCustomizePagedView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.refresh();
    }
}
