/*
 * Restarts the app from a preference click by killing the current process after the shared click
 * handling.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

final class RestartAppClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    RestartAppClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        // This ends the process at once, so the return below is not reached in practice, and any
        // state not yet saved is lost.
        android.os.Process.killProcess(android.os.Process.myPid());
        return true;
    }
}
