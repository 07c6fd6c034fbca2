/*
 * Echoes the seek bar's raw progress as a percentage into a text view and into the setting
 * screen's percent preference summary; touch start and stop do nothing.
 */
package com.s8.s8launcher.note8;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekSummaryListener implements SeekBar.OnSeekBarChangeListener {
	final TextView view;

	SeekSummaryListener(LauncherSetting setting, TextView view) {
		this.view = view;
		this.setting = setting;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {
		// No offset is added, so progress 40 shows 40%.
		view.setText(progress + "%");
		setting.percentPref.setSummary(progress + "%");
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	final LauncherSetting setting;
}
