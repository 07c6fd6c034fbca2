/*
 * When the drawer orientation changes, enables the horizontal-mode preference only if the new
 * value equals "Horizontal". It then sets the changed preference's summary to a label from
 * DrawerOrientationLabels.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.s8.s8launcher.note8.util.DrawerOrientationLabels;

final class OrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    OrientationChangeListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.handlePreferenceChange(preference, obj);
        // The horizontal-mode preference is null-checked, so this listener also works on a screen
        // without it.
        if (this.setting.horizontalModePreference != null) {
            this.setting.horizontalModePreference.setEnabled(obj.toString().equals("Horizontal"));
        }
        // This updates the preference passed in, not a stored field. The value must be a String or
        // the cast throws.
        preference.setSummary(DrawerOrientationLabels.getLabel(this.setting, (String) obj));
        return true;
    }
}
