/*
 * Handles a change of a preference whose new value arrives as a numeric String. The summary is
 * refreshed through LauncherSetting. A value of 7 or more also stores "0" as the dependent mode,
 * using the LauncherSetting held here.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class ScreenCountChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    ScreenCountChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The summary is updated first; a non-numeric String makes parseInt throw after that.
        LauncherSetting.updateSummary(preference, obj);
        // values of 7 and above reset the dependent mode
        if (Integer.parseInt((String) obj) >= 7) {
            // For example, "8" parses to 8 and resets the mode to "0", while "6" leaves the stored
            // mode as it is.
            AppSettings.setDependentMode(this.launcherSetting, "0");
        }
        // True lets the preference store the new value.
        return true;
    }
}
