/*
 * Saves the seek bar position as the alpha setting when the dialog's confirm button is pressed.
 * The activity is the context for the write, and the setting field is never read here.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class AlphaConfirmListener implements DialogInterface.OnClickListener {
  

  final LauncherSetting setting;
  
  final Activity activity;
  
  final SeekBar seekBar;
  
  AlphaConfirmListener(LauncherSetting setting, Activity activity, SeekBar seekBar) {
    this.setting = setting;
    this.activity = activity;
    this.seekBar = seekBar;
  }

  public final void onClick(DialogInterface dialog, int which) {
    // Progress is divided by 100 in double precision, then narrowed to float: a progress of 75 is
    // stored as 0.75f and 0 as 0f.
    AppSettings.setAlpha(
        activity,
        (float) (seekBar.getProgress() / 100D));
  }
}
