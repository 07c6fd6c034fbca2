/*
 * Preference click handler that opens the store with a referrer URL for a fixed package, marks the
 * trial time as -1 if it is still 0, and logs an analytics event.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.preference.Preference;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

final class TrialClickListener extends MyOnPreferenceClickListener {
	final LauncherSetting setting;

	TrialClickListener(LauncherSetting launchersetting)
	{
		super();
		setting = launchersetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		super.onPreferenceClick(preference);
		LauncherSetting.onPreferenceTapped(preference);
		String gpRef = ReferrerUrls.getReferrerUrl("com.uc.browser.en");
		AdUtils.openStore((Context)setting, gpRef);
		// Only 0 is replaced, so a trial time that is already set is kept on repeat clicks.
		if(AppSettings.getUcTrialTime(setting) == 0L)
		{
			AppSettings.setUcTrialTime(setting, -1L);
		}
		// A failure while logging is swallowed, and the click counts as handled either way.
		try
		{
			AnalyticsUtils.logEvent("KKSetting", "clickGetOneDayTrial", "label");
		}
		catch(Exception e)
		{
			return true;
		}
		return true;
	}
}
