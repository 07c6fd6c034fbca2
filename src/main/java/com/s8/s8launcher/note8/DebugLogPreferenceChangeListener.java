/*
 * Reacts to the debug-log checkbox in the settings activity. Turning it on starts logging if it
 * was off, shows an information dialog, and writes the launcher activities to Slog. Turning it off
 * while logging is active rotates the log and hands the file to a send intent. Each change is
 * accepted by returning true.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;

import com.s8.s8launcher.note8.log.DebugLog;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.DialogUtils;
import com.s8.s8launcher.note8.util.Slog;

import java.io.File;
import java.util.List;

final class DebugLogPreferenceChangeListener
	implements Preference.OnPreferenceChangeListener
{
	final LauncherSetting setting;

	DebugLogPreferenceChangeListener(LauncherSetting launchersetting)
	{
		setting = launchersetting;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object objValue)
	{
		// The summary is updated before branching, so it follows the new value in both directions.
		LauncherSetting.updateSummary(preference, objValue);
		boolean checked = ((Boolean)objValue).booleanValue();
		if(checked)
		{
			boolean logEnabled = DebugLog.isEnabled();
			if(!logEnabled)
			{
				DebugLog.startSafely(setting);
				AlertDialog.Builder builder = new AlertDialog.Builder(setting);
				builder.setTitle(R.string.debug_log_title);
				builder.setMessage(R.string.debug_log_message);
				builder.setPositiveButton(setting.getString(R.string.ok), new DialogDismissClickListener(this));
				DialogUtils.showDialog(setting, builder);
			}
			// Runs on every check, even when logging was already on, so each check writes a fresh
			// app list to the log.
			showLauncherApps();
		}
		else
		if(DebugLog.isEnabled())
		{
			// rotate may return null; the send intent then goes out without an attachment.
			String logName = DebugLog.rotate();
			Intent intent = new Intent("android.intent.action.SEND");
			// The chooser or mail activity starts in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String emails[] = {
				"feedback@mail.example"
			};
			// The subject ends with the version name and code joined by an underscore, so name 2.1
			// and code 21 give "(2.1_21)".
			String subject = (new StringBuilder()).append(" S7 Launcher debug log (").append(AdUtils.getVersionName(setting)).append("_").append(AdUtils.getVersionCode(setting)).append(")").toString();
			intent.putExtra("android.intent.extra.EMAIL", emails);
			intent.putExtra("android.intent.extra.SUBJECT", subject);
			intent.putExtra("android.intent.extra.TEXT", "");
			if(logName != null)
			{
				File file = new File(logName);
				Uri uri = Uri.fromFile(file);
				intent.putExtra("android.intent.extra.STREAM", uri);
			}
			intent.setType("plain/text");
			// If no activity can take the intent, the exception is dropped and the change is still
			// accepted.
			try
			{
				setting.startActivity(intent);
			}
			catch(Exception exception) { }
		}
		return true;
	}

	/**
	 * Queries activities with the MAIN action and the LAUNCHER category, and logs the label, class
	 * and package of each. If the query throws, nothing is logged.
	 */
	private void showLauncherApps()
	{
		Intent mainIntent = new Intent("android.intent.action.MAIN", null);
		mainIntent.addCategory("android.intent.category.LAUNCHER");
		List apps = null;
		PackageManager pm = null;
		try
		{
			pm = setting.getPackageManager();
			apps = pm.queryIntentActivities(mainIntent, 0);
		}
		catch(Exception e)
		{
			apps = null;
		}
		if(pm == null || apps == null)
		{
			return;
		}
		int count = apps.size();
		for(int i = 0; i < count; i++)
		{
			ResolveInfo activity = (ResolveInfo)apps.get(i);
			String appName = (new StringBuilder()).append("name=").append(activity.activityInfo.loadLabel(pm).toString()).append(", ").append("class=").append(activity.activityInfo.name).append(", ").append("pkg=").append(activity.activityInfo.packageName).toString();
			Slog.log("Allapps", (new StringBuilder()).append("Allapp___").append(appName).toString());
		}

	}
}
