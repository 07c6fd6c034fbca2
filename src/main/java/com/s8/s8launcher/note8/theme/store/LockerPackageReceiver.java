/*
 * Refreshes both the online and the installed locker theme views after a package broadcast. This
 * happens when the intent's data starts with the locker theme package prefix, or when the package
 * named by themeAction is installed.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.s8launcher.note8.util.AdUtils;

final class LockerPackageReceiver extends BroadcastReceiver {
    final LockerThemeTabActivity activity;

    LockerPackageReceiver(LockerThemeTabActivity c) {
        this.activity = c;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getDataString().startsWith("package:com.kk.locker.theme") || AdUtils.isAppInstalled(context, LockerThemeTabActivity.themeAction)) {
            this.activity.onlineView.refresh();
            this.activity.installedView.refresh();
        }
    }
}
