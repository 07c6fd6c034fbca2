/*
 * Receives the theme chosen in the icon editor's theme picker. The fixed package name takes the
 * same path as the reset row and restores the default icon. Any other theme opens
 * ChangeIconSelectActivity with that package and its label, using request code 16 so the launcher
 * can tell the result apart.
 */
package com.s8.s8launcher.note8;

import android.content.Intent;

import com.s8.s8launcher.note8.desktop.ChangeIconSelectActivity;
import com.s8.s8launcher.note8.theme.ThemeCallback;
import com.s8.s8launcher.note8.theme.ThemeEntry;

final class ThemeSelectCallback implements ThemeCallback {
    final IconChoiceClickListener outer;

    ThemeSelectCallback(IconChoiceClickListener iconChoiceClickListener) {
        outer = iconChoiceClickListener;
    }

    public final void onThemeSelected(Object selected) {
        ThemeEntry theme = (ThemeEntry)selected;
        String packageName = theme.getPackageName();

        if (packageName.equals("com.s8.s8launcher.note8")) {//保存系统默认到数据库
            outer.outer.resetDefaultIcon();
        } else {
            Intent intent = new Intent(outer.outer.launcher,ChangeIconSelectActivity.class);
            intent.putExtra("package_name", packageName);
            intent.putExtra("app_name", theme.getLabel());
            if (outer.outer.launcher instanceof Launcher) {
                outer.outer.launcher.startActivityForResult(intent,16);
            }
        }
    }
}
