/*
 * Handles a preference click by running the base click handling, recording the click, then opening
 * the theme dialog, passing the setting twice.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class SetThemeListener extends MyOnPreferenceClickListener {

  final LauncherSetting setting;
  
  SetThemeListener(LauncherSetting setting) {
    this.setting = setting;
  }

  public boolean onPreferenceClick(Preference preference) {
    super.onPreferenceClick(preference);
    LauncherSetting.recordClick(preference);
    LauncherSetting.showThemeDialog(setting, setting);
    return true;
  }
}
