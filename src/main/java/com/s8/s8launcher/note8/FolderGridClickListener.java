/*
 * Saves the folder grid chosen in two number pickers when the dialog's button is pressed. The
 * values go into the activity's in-memory grid settings and into AppSettings, and then the folder
 * grid summary is refreshed.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class FolderGridClickListener implements DialogInterface.OnClickListener {

	final LauncherSetting setting;
	final NumberPicker rowsPicker;
	final NumberPicker columnsPicker;
	final Activity activity;

	FolderGridClickListener(LauncherSetting setting, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity activity) {
		this.setting = setting;
		this.rowsPicker = rowsPicker;
		this.columnsPicker = columnsPicker;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		setting.gridSettings.folderRows = rowsPicker.getValue();
		setting.gridSettings.folderColumns = columnsPicker.getValue();
		AppSettings.setFolderRows(activity, rowsPicker.getValue());
		AppSettings.setFolderColumns(activity, columnsPicker.getValue());
		// Built from the fields set just above, so rows 3 and columns 4 show "3 x 4".
		setting.folderGridPref.setSummary(setting.gridSettings.folderRows + " x " + setting.gridSettings.folderColumns);
	}
}
