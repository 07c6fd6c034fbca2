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

	FolderGridClickListener(LauncherSetting launchersetting, NumberPicker numberpicker, NumberPicker numberpicker1, Activity activity1) {
		setting = launchersetting;
		rowsPicker = numberpicker;
		columnsPicker = numberpicker1;
		activity = activity1;
	}

	/**
	 * Updates the in-memory folder grid, persists it through the activity, then builds the summary
	 * from the in-memory values. For example, 3 rows and 4 columns give "3 x 4".
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		(new StringBuilder()).append("folderNumRows=").append(rowsPicker.getValue()).append("folderNumColumns=").append(columnsPicker.getValue());
		setting.gridSettings.folderRows = rowsPicker.getValue();
		setting.gridSettings.folderColumns = columnsPicker.getValue();
		AppSettings.setFolderRows(activity, rowsPicker.getValue());
		AppSettings.setFolderColumns(activity, columnsPicker.getValue());
		setting.folderGridPref.setSummary((new StringBuilder()).append(setting.gridSettings.folderRows).append(" x ").append(setting.gridSettings.folderColumns).toString());
	}
}
