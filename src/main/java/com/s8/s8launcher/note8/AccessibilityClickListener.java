/*
 * Opens the system accessibility settings screen when a dialog button is pressed. It starts the
 * screen for a result, so the settings activity gets request code 2001 back when the user returns.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;
import android.content.Intent;

final class AccessibilityClickListener implements DialogInterface.OnClickListener
{
final LauncherSetting setting;
AccessibilityClickListener(LauncherSetting launchersetting)
{
	setting = launchersetting;
}

@Override
public final void onClick(DialogInterface dialoginterface, int i)
{
	Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
	setting.startActivityForResult(intent, 2001);
}
}
