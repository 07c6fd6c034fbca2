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

    public final void onThemeSelected(Object paramObject) {
        ThemeEntry localThemeInfo = (ThemeEntry)paramObject;
        String pn = localThemeInfo.getPackageName();

        // Choosing this launcher's own theme means the default icons: it resets them and restarts
        // the process. Any other theme opens the icon selection screen for that package, with
        // request code 16.
        if (pn.equals("com.s8.s8launcher.note8")) {//保存系统默认到数据库
            outer.outer.resetDefaultIcon();
        } else {
            Intent i = new Intent(outer.outer.launcher,ChangeIconSelectActivity.class);
            i.putExtra("package_name", pn);
            i.putExtra("app_name", localThemeInfo.getLabel());
            if (outer.outer.launcher instanceof Launcher) {
                outer.outer.launcher.startActivityForResult(i,16);
            }
        }
    }
}
