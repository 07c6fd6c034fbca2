/*
 * Keeps a list preference's summary in step with its value. The new value is parsed as an int and
 * used as an index into the list_pref_labels string array.
 */
package com.s8.s8launcher.note8;

import android.preference.ListPreference;
import android.preference.Preference;

final class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;
    final ListPreference preference;

    ListSummaryChangeListener(LauncherSetting setting, ListPreference preference) {
        this.setting = setting;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.handlePreferenceChange(preference, obj);
        // Sets the summary of the preference given at construction. A value outside the array's
        // range throws ArrayIndexOutOfBoundsException. Example: the value "2" shows the third
        // label.
        this.preference.setSummary(this.setting.getResources().getStringArray(R.array.list_pref_labels)[Integer.parseInt((String) obj)]);
        return true;
    }
}
