/*
 * Keeps the LauncherSetting it was built with, so that each preference click can be opened through
 * that instance. It follows the same sequence as ThemeScreenClickListener.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class SidebarScreenClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    SidebarScreenClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    /**
     * Runs the base-class hook and the static handler before openPreference, then always reports
     * the click handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        this.setting.openPreference(preference);
        return true;
    }
}
