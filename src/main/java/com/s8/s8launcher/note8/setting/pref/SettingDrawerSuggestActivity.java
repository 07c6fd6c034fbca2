/*
 * Shows the drawer suggestion preferences inflated from drawer_suggest_preferences, and writes one
 * ad-position log line each time it is created.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import com.s8.s8launcher.note8.R;

import static ads.base.core.util.log.AdLog.Log;

public class SettingDrawerSuggestActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log("Ads_Position_SettingDrawerSuggestActivity");
        addPreferencesFromResource(R.xml.drawer_suggest_preferences);
    }
}
