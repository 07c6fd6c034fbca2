/*
 * Collects a name for a new settings backup. A click inflates a dialog holding one text field,
 * prefills the field with the current time and shows the dialog; SaveBackupClickListener receives
 * that same EditText and reads its text only when OK is pressed.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import com.s8.s8launcher.note8.util.DialogUtils;

import java.util.Calendar;

/**
 * Asks for a file name prefilled from the current time; saving happens only through
 * SaveBackupClickListener on the positive button.
 */
final class NewFileDialogClickListener extends MyOnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    NewFileDialogClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        super.onPreferenceClick(preference);
        LauncherSetting.trackPreferenceClick(preference);
        AlertDialog.Builder builder = new AlertDialog.Builder(launcherSetting);
        View content = launcherSetting.getLayoutInflater().inflate(R.layout.dialog_new_file, null);
        // The field is found inside the freshly inflated view, so each click gets a new,
        // independent field.
        EditText editText = (EditText) content.findViewById(R.id.new_file_name);
        // In this pattern kk is the hour of day from 01 to 24. The separators avoid colons and
        // spaces, so the default name changes every second and works as a file name.
        editText.setText(DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()));
        AlertDialog.Builder dialogBuilder = builder.setTitle(R.string.backup_name_title).setView(content);
        dialogBuilder.setPositiveButton(R.string.ok, new SaveBackupClickListener(launcherSetting, editText))
            .setNegativeButton(R.string.cancel, null).create();
        DialogUtils.showDialog(launcherSetting, dialogBuilder);
        return true;
    }
}
