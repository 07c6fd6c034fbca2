/*
 * Stores an offset scale from a seek bar when the dialog's button is pressed, mapping progress p
 * to (p + 50) / 100.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class OffsetScaleClickListener
	implements android.content.DialogInterface.OnClickListener
{
final Activity activity;
final SeekBar bar;
final LauncherSetting setting;

OffsetScaleClickListener(LauncherSetting launchersetting, Activity activity, SeekBar seekbar)
{
	setting = launchersetting;
	this.activity = activity;
	bar = seekbar;
}

@Override
public final void onClick(DialogInterface dialoginterface, int i)
{
	// Progress 30 gives 0.8, and progress 0 gives 0.5.
	AppSettings.setOffsetScale(activity, (float)((double)(bar.getProgress() + 50) / 100D));
}
}
