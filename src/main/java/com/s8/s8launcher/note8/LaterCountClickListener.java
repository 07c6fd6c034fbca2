/*
 * On a dialog click, writes a fixed count of 8 under "key_later_counts" in the default shared
 * preferences. commit writes synchronously, so the value is stored by the time onClick returns.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class LaterCountClickListener
	implements android.content.DialogInterface.OnClickListener
{
final Activity activity;
final LauncherSetting setting;

LaterCountClickListener(LauncherSetting launcherSetting, Activity activity)
{
	setting = launcherSetting;
	this.activity = activity;
}

@Override
public final void onClick(DialogInterface dialoginterface, int i)
{
	PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("key_later_counts", 8).commit();
}
}
