/*
 * Dialog listener that ignores which button was pressed and always passes one fixed locker package
 * name to AdUtils.openStore with the installed view's context.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.DialogInterface;

import com.s8.s8launcher.note8.util.AdUtils;

final class LockerInstallClickListener implements DialogInterface.OnClickListener {
    final LockerInstalledView view;

    LockerInstallClickListener(LockerInstalledView c) {
        this.view = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AdUtils.openStore(this.view.context, "com.kk.locker");
    }
}
