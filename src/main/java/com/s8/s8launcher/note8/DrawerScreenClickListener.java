/*
 * Click handler that a LauncherSetting attaches to a preference; the click is forwarded to that
 * setting's openPreference.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class DrawerScreenClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    DrawerScreenClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    /**
     * Runs the base-class hook and the static handler before openPreference; the click is always
     * reported handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        this.setting.openPreference(preference);
        return true;
    }
}
