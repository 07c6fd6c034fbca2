/*
 * Dismisses the launcher's popup when getPopup returns one. When it returns null, the run does
 * nothing.
 */
package com.s8.s8launcher.note8;

final class PopupDismissRunnable implements Runnable {
    final Workspace workspace;
    PopupDismissRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public void run() {
        if( Workspace.launcher.getPopup() != null ) {
            Workspace.launcher.getPopup().dismiss();
        }

    }
}
