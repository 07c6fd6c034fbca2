/*
 * Refreshes both tabs of ThemeTabActivity, online and installed, when a package broadcast arrives.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.s8launcher.note8.util.AdUtils;

final class PackageChangeReceiver extends BroadcastReceiver {
    final ThemeTabActivity activity;

    PackageChangeReceiver(ThemeTabActivity themeTabActivity) {
        this.activity = themeTabActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Refreshes when the changed package's name starts with the theme prefix, or whenever the
        // themes package is installed, whatever package changed. getDataString is not checked for
        // null, so the intent has to carry package data.
        if (intent.getDataString().startsWith("package:com.kk.launcher.theme") || AdUtils.isAppInstalled(context, "com.s8.s8launcher.note8.themes")) {
            this.activity.onlineTab.refresh();
            this.activity.installedTab.refresh();
        }
    }
}
