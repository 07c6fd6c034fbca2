/*
 * Handles preferences that open a nested screen. It logs the preference key, then lets
 * LauncherSetting set up the window of the screen's dialog.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.Window;

import com.s8.s8launcher.note8.util.AnalyticsUtils;

final class ScreenDialogClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    ScreenDialogClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        try {
            // Any failure in logging, including a null key, is swallowed so it cannot stop the
            // rest of the click handling.
            AnalyticsUtils.logEvent("KKSetting", preference.getKey(), "label");
        } catch (Exception e) {
        }
        if (preference instanceof PreferenceScreen) {
            try {
                // If the screen has no dialog at this point, the null dereference is caught and
                // the window is left unchanged.
                Window window = ((PreferenceScreen) preference).getDialog().getWindow();
                this.launcherSetting.setupDialogWindow(window);
            } catch (Exception e2) {
            }
        }
        // Returning false lets the preference's own click handling continue.
        return false;
    }
}
