/*
 * Mirrors the seek bar's raw progress as a percentage in both a text view and the drawer alpha
 * preference summary while the user drags; touch start and stop do nothing.
 */
package com.s8.s8launcher.note8;

import android.widget.SeekBar;
import android.widget.TextView;

final class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
	final TextView view;

	AlphaSeekListener(LauncherSetting setting, TextView view) {
		this.view = view;
		this.setting = setting;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {
		view.setText(progress + "%");
		setting.drawerAlphaPref.setSummary(progress + "%");
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	final LauncherSetting setting;
}
