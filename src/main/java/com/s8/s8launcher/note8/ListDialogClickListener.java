/*
 * On a click, builds a dialog for importing from another launcher. LauncherInfo.queryLaunchers
 * supplies the candidates, which are shown in a LauncherListView whose item clicks go to an
 * AppItemClickListener. When there are no candidates, the dialog shows a not-found message with an
 * OK button instead.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.preference.Preference;

import com.s8.s8launcher.note8.importer.LauncherInfo;
import com.s8.s8launcher.note8.importer.LauncherListView;
import com.s8.s8launcher.note8.util.DialogUtils;

import java.util.List;

final class ListDialogClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting setting;

    ListDialogClickListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.handlePreferenceClick(preference);
        LauncherSetting launcherSetting = this.setting;
        AlertDialog.Builder builder = new AlertDialog.Builder(launcherSetting).setTitle(R.string.import_launcher_title);
        // This is a raw List, and size() is called on it directly, so queryLaunchers must not
        // return null.
        List queryLaunchers = LauncherInfo.queryLaunchers(launcherSetting);
        if (queryLaunchers.size() > 0) {
            // No buttons are added in this branch; the list view is the whole body of the dialog.
            builder.setView(new LauncherListView(launcherSetting, queryLaunchers, new AppItemClickListener(launcherSetting)));
        } else {
            builder.setMessage(R.string.no_launchers_found);
            builder.setPositiveButton(R.string.ok, null);
        }
        DialogUtils.showDialog(launcherSetting, builder);
        return true;
    }
}
