/*
 * Cancel button of the edit dialog. It discards the pending custom icon, the title and the
 * default-icon flag, so the next dialog shows stored values, and then ends the session.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

final class IconResetListener implements DialogInterface.OnClickListener {
    final ItemIconEditor outer;

    IconResetListener(ItemIconEditor itemIconEditor) {
        outer = itemIconEditor;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (outer.customIcon != null) {
        	outer.customIcon = null;
        }
        outer.customTitle = null;
        outer.useDefaultIcon = false;
        outer.launcher.onEditDone();
    }
}
