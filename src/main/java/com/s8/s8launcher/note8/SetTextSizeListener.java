/*
 * Handles a preference click by running the base click handling, recording the click, then opening
 * the text-size dialog; returning true marks it handled.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class SetTextSizeListener extends MyOnPreferenceClickListener {

  final LauncherSetting setting;
  
  SetTextSizeListener(LauncherSetting setting) {
    this.setting = setting;
  }

  public boolean onPreferenceClick(Preference preference) {
    super.onPreferenceClick(preference);
    LauncherSetting.recordClick(preference);
    LauncherSetting.showTextSizeDialog(setting);
    return true;
  }
}
