/*
 * Starts HelpActivity with show_or_hide_title set to 101 and switch_webview_select set to 202.
 * HelpTitleClickListener builds the same intent with 204, so HelpActivity receives both values
 * through these keys.
 */
package com.s8.s8launcher.note8;

import android.content.Intent;
import android.preference.Preference;

import com.s8.s8launcher.note8.util.HelpActivity;

final class HelpWebViewClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    HelpWebViewClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        Intent intent = new Intent(this.launcherSetting, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 202);
        this.launcherSetting.startActivity(intent);
        // Returning true marks the click as handled, so the preference does not also start its own
        // intent.
        return true;
    }
}
