/*
 * Change listener for a list preference; it updates that preference's summary to the label of the
 * chosen entry.
 */
package com.s8.s8launcher.note8;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Behaves the same as ListSummaryChangeListener: sets the summary from the string array at the
 * chosen index.
 */
final class DockBackgroundChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;
    final ListPreference preference;

    DockBackgroundChangeListener(LauncherSetting setting, ListPreference preference) {
        this.setting = setting;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The shared handler runs first, so it sees the change even when the parse below throws.
        LauncherSetting.handlePreferenceChange(preference, obj);
        // The value must parse as an int within the array's bounds, or this throws before the
        // change is accepted.
        this.preference.setSummary(this.setting.getResources().getStringArray(R.array.list_pref_labels)[Integer.parseInt((String) obj)]);
        return true;
    }
}
