/*
 * Saves the seek bar position as the icon alpha when the dialog is confirmed: progress 30 is
 * divided by 100 in double precision and stored as 0.3f.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class IconAlphaConfirmListener implements DialogInterface.OnClickListener {

  final LauncherSetting setting;
  
  final Activity activity;
  
  final SeekBar seekBar;
  
  IconAlphaConfirmListener(LauncherSetting setting, Activity activity,
      SeekBar seekBar) {
    this.setting = setting;
    this.activity = activity;
    this.seekBar = seekBar;
  }

  public final void onClick(DialogInterface dialog, int which) {
    AppSettings.setIconAlpha(activity,
        (float) (seekBar.getProgress() / 100D));
  }
}
