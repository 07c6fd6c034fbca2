/*
 * Ends the edit session on the launcher when the edit dialog is cancelled, and writes nothing.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

final class IconCancelListener implements DialogInterface.OnCancelListener {
    final ItemIconEditor outer;

    IconCancelListener(ItemIconEditor itemIconEditor) {
        outer = itemIconEditor;
    }

    public final void onCancel(DialogInterface dialog) {
        outer.launcher.onEditDone();
    }
}
