/*
 * Dismisses the owning DialogHolder's dialog when run, so a dismissal can be posted.
 */
package com.s8.s8launcher.note8.widget;

final class DismissTask implements Runnable {
    final DialogHolder owner;

    DismissTask(DialogHolder dialogHolder) {
        this.owner = dialogHolder;
    }

    public final void run() {
        this.owner.dialog.dismiss();
    }
}
