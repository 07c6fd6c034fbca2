/*
 * Mirrors a seek bar's live progress as a percentage in a text view and in the alpha preference
 * summary; touch start and stop do nothing.
 */
package com.s8.s8launcher.note8;

import android.widget.SeekBar;
import android.widget.TextView;

final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  final LauncherSetting setting;
  
  final TextView valueView;
  
  AlphaSeekBarListener(LauncherSetting setting, TextView valueView) {
    this.setting = setting;
    this.valueView = valueView;
  }

  public final void onStopTrackingTouch(SeekBar seekbar) {
  }

  public final void onStartTrackingTouch(SeekBar seekbar) {
  }

  public final void onProgressChanged(SeekBar seekbar, int progress,
      boolean fromUser) {
    // Runs on every change, whether from the user or from code, so both labels stay in step:
    // progress 40 shows "40%" in each.
    valueView.setText(progress + "%");
    setting.desktopAlphaPref.setSummary(progress + "%");
  }
}
