/*
 * Keeps two labels in step with a brightness seek bar as it moves: the dialog's value text and the
 * summary of the settings screen's brightness preference.
 */
package com.s8.s8launcher.note8;

import android.widget.SeekBar;
import android.widget.TextView;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting launcherSetting;

    final TextView valueView;

    BrightnessSeekBarListener(LauncherSetting launcherSetting, TextView valueView) {

        this.launcherSetting = launcherSetting;
        this.valueView = valueView;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress runs from 0 to 255 and is shown as a percentage
        this.valueView.setText(((100 * progress) / 255) + "%");
        // Integer division truncates, so progress 128 gives 12800 / 255 = 50%, and 255 gives 100%.
        // Both labels get the same string, and changes made by the user and by code are handled
        // alike.
        this.launcherSetting.brightnessPreference.setSummary(((100 * progress) / 255) + "%");
    }
}
