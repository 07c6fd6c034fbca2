/*
 * Passes the settings activity to the static LauncherSetting.refresh when a dialog button is
 * pressed; the button index is ignored.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

final class RefreshClickListener
	implements DialogInterface.OnClickListener
{
	final LauncherSetting setting;

	RefreshClickListener(LauncherSetting launchersetting)
	{
		setting = launchersetting;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		LauncherSetting.refresh(setting);
	}
}
