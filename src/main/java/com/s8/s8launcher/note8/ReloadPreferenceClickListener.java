/*
 * Preference click handler that runs the superclass handler and reports the tap. It then calls
 * LauncherSetting.reload with the settings activity as both arguments and always returns true.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class ReloadPreferenceClickListener extends MyOnPreferenceClickListener
{
final LauncherSetting setting;

ReloadPreferenceClickListener(LauncherSetting launchersetting)
{
	super();
	setting = launchersetting;
}

@Override
public final boolean onPreferenceClick(Preference preference)
{
	super.onPreferenceClick(preference);
	LauncherSetting.onPreferenceTapped(preference);
	LauncherSetting.reload(setting, setting);
	return true;
}
}
