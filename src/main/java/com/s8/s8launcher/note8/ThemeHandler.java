/*
 * Handles theme messages on the thread whose looper it was built on. Message 0 carries a
 * ThemeEntry and applies its package on a new thread, unless the package is the launcher's own or
 * "native". Message 1 opens a fixed theme package. Other codes are ignored.
 */
package com.s8.s8launcher.note8;

import android.os.Handler;
import android.os.Message;

import com.s8.s8launcher.note8.theme.ThemeEntry;

final class ThemeHandler extends Handler
{
final LauncherSetting setting;

ThemeHandler(LauncherSetting launchersetting)
{
	super();
	setting = launchersetting;
}

@Override
public final void handleMessage(Message msg)
{
	switch(msg.what)
	{
	case 0:
	{
		ThemeEntry theme = (ThemeEntry)msg.obj;
		String pkgName = theme.getPackageName();
		if(!pkgName.equals("com.s8.s8launcher.note8") && !pkgName.equals("native"))
		{
			new ThemeApplyThread(this, pkgName).start();
		}
		break;
	}
	case 1:
	{
		LauncherSetting.openThemePackage(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
		break;
	}
	default:
		break;
	}
}
}
