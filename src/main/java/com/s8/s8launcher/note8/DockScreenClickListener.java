/*
 * Click handler that a LauncherSetting attaches to a preference; the click goes to that setting's
 * openPreference.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class DockScreenClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    DockScreenClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    /**
     * Runs the base-class hook and the static handler before openPreference, then always returns
     * true as handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        this.setting.openPreference(preference);
        return true;
    }
}
