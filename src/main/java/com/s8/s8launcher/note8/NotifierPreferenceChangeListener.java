/*
 * Handles the notifier checkbox. When the box is checked and a fixed package is missing, it opens
 * that package's store page and rejects the change. When the package is installed, it launches one
 * of that package's activities and accepts the change.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.GestureActions;

final class NotifierPreferenceChangeListener
	implements Preference.OnPreferenceChangeListener
{
	final LauncherSetting setting;

	NotifierPreferenceChangeListener(LauncherSetting setting)
	{
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object objValue)
	{
		boolean checked = ((Boolean)objValue).booleanValue();
		if(checked)
		{
			boolean notifierInstalled = AdUtils.isAppInstalled(setting, "com.kk.notifier");
			if(!notifierInstalled)
			{
				AdUtils.openStore(setting, "com.kk.notifier");
				// Returning false keeps the old value, so the box stays unchecked and can be
				// checked again after installing.
				return false;
			}
			GestureActions.launchComponent(setting, "com.kk.notifier", "com.kk.notifier.UnreadSettingActivity");
		}
		else{
			// Disabling is always accepted, after calling Launcher.openNotificationAccessSettings with 1004.
			Launcher.openNotificationAccessSettings(setting, 1004);
		}
		return true;
	}
}
