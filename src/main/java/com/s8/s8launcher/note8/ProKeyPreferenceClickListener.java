/*
 * Preference click handler that runs the superclass handler and reports the tap to
 * LauncherSetting. It then opens the store page for a fixed package and returns true, so the click
 * counts as handled.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.preference.Preference;

import com.s8.s8launcher.note8.util.AdUtils;

final class ProKeyPreferenceClickListener extends MyOnPreferenceClickListener
{
final LauncherSetting setting;

ProKeyPreferenceClickListener(LauncherSetting launchersetting)
{
	super();
	setting = launchersetting;
}

@Override
public final boolean onPreferenceClick(Preference preference)
{
	super.onPreferenceClick(preference);
	LauncherSetting.onPreferenceTapped(preference);
	AdUtils.openStore((Context)setting, "com.s8.s8launcher.note8.prokey");
	return true;
}
}
