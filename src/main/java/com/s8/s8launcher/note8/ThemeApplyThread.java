/*
 * Runs LauncherSetting.applyTheme for one theme package on its own thread, using the settings
 * activity held by the owning handler.
 */
package com.s8.s8launcher.note8;

final class ThemeApplyThread extends Thread
{
final ThemeHandler owner;
final String themePackage;

ThemeApplyThread(ThemeHandler themehandler, String themePackage)
{
	super();
	owner = themehandler;
	this.themePackage = themePackage;
}

@Override
public final void run()
{
	LauncherSetting.applyTheme(owner.setting, themePackage);
}
}
