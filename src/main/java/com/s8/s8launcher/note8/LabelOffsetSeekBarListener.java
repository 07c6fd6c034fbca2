/*
 * Seek-bar listener of the label size dialog. Each progress change is shown, shifted by 50, in the
 * dialog's value text and as the summary of labelOffsetPref; the start and end of a touch need
 * nothing.
 */
package com.s8.s8launcher.note8;

import android.widget.SeekBar;
import android.widget.TextView;

final class LabelOffsetSeekBarListener
	implements android.widget.SeekBar.OnSeekBarChangeListener
{
final LauncherSetting setting;
final TextView valueText;
LabelOffsetSeekBarListener(LauncherSetting launchersetting, TextView textview)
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
 * Labels are offset by 50, so progress 0 shows "50%" and 100 shows "150%", in both the dialog and
 * the size summary.
 */
@Override
public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
{
	// For example, progress 25 shows "75%"; the bar's own maximum sets the top value.
	valueText.setText((new StringBuilder()).append(i + 50).append("%").toString());
	setting.labelOffsetPref.setSummary((new StringBuilder()).append(i + 50).append("%").toString());
}
}
