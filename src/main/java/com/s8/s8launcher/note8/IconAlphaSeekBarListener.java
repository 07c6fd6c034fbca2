/*
 * Seek-bar listener of the icon opacity dialog. Each progress change is mirrored as a percentage
 * into the dialog's value text and into the opacity preference's summary; the start and end of a
 * touch need no action.
 */
package com.s8.s8launcher.note8;

import android.widget.SeekBar;
import android.widget.TextView;

final class IconAlphaSeekBarListener
	implements android.widget.SeekBar.OnSeekBarChangeListener
{
final LauncherSetting setting;
final TextView valueText;
IconAlphaSeekBarListener(LauncherSetting launchersetting, TextView textview)
{
	setting = launchersetting;
	valueText = textview;
}

@Override
public final void onStopTrackingTouch(SeekBar seekbar)
{
}

@Override
public final void onStartTrackingTouch(SeekBar seekbar)
{
}

/**
 * Progress is shown as a percent with no offset, so 37 gives "37%", in both the dialog label and
 * the opacity summary.
 */
@Override
public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
{
	// Runs for drags by the user and for changes made in code alike, since the fromUser flag is
	// not checked.
	valueText.setText((new StringBuilder()).append(i).append("%").toString());
	setting.opacityPref.setSummary((new StringBuilder()).append(i).append("%").toString());
}
}
