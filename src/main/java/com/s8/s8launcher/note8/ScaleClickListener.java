/*
 * Stores a scale from a seek bar when a dialog button is pressed, mapping progress p to p / 100.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class ScaleClickListener
	implements DialogInterface.OnClickListener
{
final Activity activity;
final SeekBar bar;
final LauncherSetting setting;
ScaleClickListener(LauncherSetting launchersetting, Activity activity, SeekBar seekbar)
{
	setting = launchersetting;
	this.activity = activity;
	bar = seekbar;
}

@Override
public final void onClick(DialogInterface dialoginterface, int i)
{
	// Progress 75 gives 0.75. Dividing as a double before narrowing keeps the fraction that
	// integer division would drop.
	AppSettings.setScale(activity, (float)((double)bar.getProgress() / 100D));
}
}
