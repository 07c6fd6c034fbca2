/*
 * Shows the seek bar's progress, offset by 50, as a percentage in a text view and in the given
 * preference's summary while the user drags.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;
import android.widget.SeekBar;
import android.widget.TextView;

final class PercentSeekListener implements SeekBar.OnSeekBarChangeListener {
	final TextView view;

	PercentSeekListener(LauncherSetting setting, TextView view,
			Preference preference) {
		this.preference = preference;
		this.view = view;
		this.setting = setting;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {
		// Progress 0 shows 50% and progress 100 shows 150%, the same offset the scale dialogs
		// apply when they save.
		int real = 50 + progress;
		view.setText(real + "%");
		preference.setSummary(real + "%");
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	final Preference preference;

	final LauncherSetting setting;
}
