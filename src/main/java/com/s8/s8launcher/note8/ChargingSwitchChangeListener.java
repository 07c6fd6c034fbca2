/*
 * Turns the charging feature on or off when its switch preference changes. It stores the flag in
 * ChargingPrefs first, then starts or stops the ChargingManager instance obtained with the
 * application context.
 */
package com.s8.s8launcher.note8;

import android.preference.Preference;

import com.charging.manager.ChargingManager;
import com.charging.model.ChargingPrefs;
import com.charging.stats.ChargingStats;

final class ChargingSwitchChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    ChargingSwitchChangeListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The new value is cast to Boolean, so this listener only works on a preference that
        // reports Boolean values; any other type throws.
        if (((Boolean) obj).booleanValue()) {
            ChargingPrefs.setEnabled(this.launcherSetting, true);
            ChargingManager.getInstance(this.launcherSetting.getApplicationContext()).start();
        } else {
            ChargingPrefs.setEnabled(this.launcherSetting, false);
            ChargingManager.getInstance(this.launcherSetting.getApplicationContext()).stop();
            // Only turning the feature off is logged, with "setting" as the source.
            ChargingStats.logEvent(this.launcherSetting.getApplicationContext(), "ad_charging_disable_para", "setting");
        }
        // Returning true lets the preference keep the new value.
        return true;
    }
}
