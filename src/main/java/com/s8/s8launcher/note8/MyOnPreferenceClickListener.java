/*
 * Logs the key of the clicked row under the LauncherSetting tag. Subclasses run this before their
 * own handling.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

/**
 * Base of the settings rows' click listeners. Subclasses call this first; the click is logged
 * here and the row's own work follows in the subclass.
 */
public class MyOnPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public MyOnPreferenceClickListener() {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        android.util.Log.d("LauncherSetting", "click " + preference.getKey());
        // True tells the Preference that the click was handled.
        return true;
    }
}
