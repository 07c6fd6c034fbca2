/*
 * Handles a pick from the menu for one installed launcher theme. The clicked row's tag text is
 * compared, ignoring case, with the localized labels. The matching action (apply, set wallpaper,
 * share, rate or uninstall) runs for this listener's theme and is logged through AnalyticsUtils.
 * The dialog is dismissed after every click, whether or not a label matched.
 */
package com.s8.s8launcher.note8.theme.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.dialog.LoadingDialog;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.DialogUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;
import com.umeng.analytics.MobclickAgent;

final class ThemeInstalledItemClickListener implements AdapterView.OnItemClickListener {
    final LoadingDialog info;
    final int position;
    final String themeName;
    final String packageName;
    final ThemeInstalledView view;

    ThemeInstalledItemClickListener(ThemeInstalledView view, int position, String themeName, String packageName, LoadingDialog info) {
        this.view = view;
        this.position = position;
        this.themeName = themeName;
        this.packageName = packageName;
        this.info = info;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The checks are separate ifs, not else-ifs, so a tag equal to several labels runs every
        // matching action.
        String tag = view.getTag().toString();
        if (tag.equalsIgnoreCase(this.view.context.getString(R.string.menus_apply_theme))) {
            // Uses the position captured when the menu was built, not the clicked row index i.
            this.view.applyTheme(this.position);
            AnalyticsUtils.logEvent("ThemeStore", "applyTheme", "label");
        }
        if (tag.equalsIgnoreCase(this.view.context.getString(R.string.theme_settings_set_wallpaper))) {
            this.view.loadWallpaper(this.packageName);
            AnalyticsUtils.logEvent("ThemeStore", "setWallpaper", "label");
        }
        if (tag.equalsIgnoreCase(this.view.context.getString(R.string.share_theme))) {
            AdUtils.shareTheme(this.view.context, this.themeName, this.packageName);
            AnalyticsUtils.logEvent("ThemeStore", "share", "label");
        }
        if (tag.equalsIgnoreCase(this.view.context.getString(R.string.rate_on_android_market))) {
            AdUtils.openStore(this.view.context, this.packageName);
            AnalyticsUtils.logEvent("ThemeStore", "rate", "label");
        }
        if (tag.equalsIgnoreCase(this.view.context.getString(R.string.uninstall_theme))) {
            // When the theme being removed is the current one, the theme at position 1 is applied
            // before the uninstall starts.
            if (TextUtils.equals(this.view.currentPackage, this.packageName)) {
                this.view.applyTheme(1);
            }
            // This event goes to MobclickAgent directly, as well as through AnalyticsUtils below.
            MobclickAgent.onEvent(this.view.context, "click_theme_remove");
            AdUtils.uninstallPackage(this.view.context, this.packageName);
            AnalyticsUtils.logEvent("ThemeStore", "uninstall", "label");
        }
        DialogUtils.dismissDialog(this.info);
    }
}
