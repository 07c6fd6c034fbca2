/*
 * Checks a search check box when it is clicked. If the box ends up checked, the code looks for a
 * search app; when none is found, it unchecks the box and shows a short toast. The handler returns
 * the result of that check, or true when the box is unchecked.
 */
package com.s8.s8launcher.note8;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

/**
 * Implements the platform interface directly, so no superclass click handling runs before this
 * handler.
 */
final class GoogleSearchCheckClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    final CheckBoxPreference preference;

    GoogleSearchCheckClickListener(LauncherSetting setting, CheckBoxPreference preference) {
        this.setting = setting;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.handlePreferenceClick(preference);
        if (this.preference.isChecked()) {
            return checkGoogleSearch(this.preference);
        }
        return true;
    }

	/**
	 * Returns true if the Google search app has a launch intent. Failing that, it returns true if
	 * the global search activity named by SearchManager passes IconUtils.isIntentAvailable. Any
	 * exception counts as not found.
	 */
	private boolean checkGoogleSearch(CheckBoxPreference preference) {
		boolean result = false;
        try {
            if (setting.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                result = true;
            } else {
                Intent intent = new Intent();
                intent.setComponent(((SearchManager) setting.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity());
                result = IconUtils.isIntentAvailable(setting, intent);
            }
        } catch (Exception e) {
        }
        // On failure the box is set back to unchecked, so it does not stay checked while no search
        // app exists.
        if (!result) {
            preference.setChecked(false);
            Toast.makeText(setting, setting.getString(R.string.no_search_app), Toast.LENGTH_SHORT).show();
        }
		return result;
	}
}
