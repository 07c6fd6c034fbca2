/*
 * Saves the brightness chosen on a seek bar when its dialog button is pressed, reading the bar's
 * position only at click time rather than while it moves.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class BrightnessConfirmListener implements DialogInterface.OnClickListener {
    final LauncherSetting launcherSetting;

    final Activity activity;

    final SeekBar seekBar;

    BrightnessConfirmListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar) {

        this.launcherSetting = launcherSetting;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    /**
     * Example: a bar at 200 is saved as 255 - 200 = 55, and a bar at 0 is saved as 255, so the
     * stored value also stays within 0 to 255.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // the stored value is the inverse of the seek bar position
        AppSettings.setBrightness(this.activity, 255 - this.seekBar.getProgress());
    }
}
