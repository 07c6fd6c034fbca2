/*
 * Saves the chosen theme's name and package to settings, then sets a wallpaper if the theme
 * package has a string resource named THEME_WALLPAPER that names a drawable in that same package.
 */
package com.s8.s8launcher.note8.theme;

import android.content.Context;
import android.content.res.Resources;

import com.s8.s8launcher.note8.LauncherApplication;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AdUtils;

final class ApplyThemeTask implements Runnable {
    final IconThemeApplyActivity activity;
    ApplyThemeTask(IconThemeApplyActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
    	AppSettings.setThemeName(activity, activity.appName);
    	AppSettings.setThemePackage(activity, activity.pkgName);

        String theme = activity.pkgName;

		// Any failure, such as an uninstalled package or a missing resource, is printed and
		// swallowed, and the settings written above stay in place.
		try {
			Resources themeResources = activity.createPackageContext(theme, Context.CONTEXT_IGNORE_SECURITY).getResources();
			int nameId = themeResources.getIdentifier(THEME_WALLPAPER, "string", theme);
			// getIdentifier returns 0 when nothing matches, so a missing string or drawable just
			// skips the wallpaper.
			if (nameId > 0) {
				String wallpaperName = themeResources.getString(nameId);
				int drawableId = themeResources.getIdentifier(wallpaperName, "drawable", theme);
				if (drawableId > 0) {
					AdUtils.setWallpaper(LauncherApplication.getContext(), themeResources, drawableId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    final static String THEME_WALLPAPER = "theme_wallpaper";
}
