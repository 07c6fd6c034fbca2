/*
 * Wraps one Dialog; dismiss calls it directly with no isShowing check, unlike
 * DialogUtils.dismissDialog.
 */
package com.s8.s8launcher.note8.widget;

import android.app.Dialog;

/**
 * An overlay shown over the search results; dismiss() closes it.
 */
public class DialogHolder {
    final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
