/*
 * Preference click handler that launches a fixed activity when its package is installed and
 * otherwise opens that package's store page. It always returns true.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.util.AdUtils;

final class WallpaperPreferenceClickListener extends
MyOnPreferenceClickListener {
	final LauncherSetting setting;
	final String packageName;
	final String className;

	WallpaperPreferenceClickListener(LauncherSetting launchersetting) {
		super();
		setting = launchersetting;
		packageName = "com.kk.wallpaper";
		className = "com.kk.wallpaper.main.MainWallpaper";
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		super.onPreferenceClick(preference);
		// Install state is checked on each click, so installing the package between clicks
		// switches the action to launching it.
		boolean installed = AdUtils.isAppInstalled(setting, packageName);
		if(installed)
		{
			AdUtils.launchApp(setting, packageName, className);
		}
		else
		{
			AdUtils.openStore(setting, packageName);
		}
		return true;
	}
}
