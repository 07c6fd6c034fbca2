/*
 * Saves the grid chosen in two number pickers when a dialog button is pressed. It updates the
 * in-memory grid settings, the stored AppSettings values and the drawerGridPref summary.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class GridClickListener implements DialogInterface.OnClickListener {

	final LauncherSetting setting;
	final NumberPicker rowsPicker;
	final NumberPicker columnsPicker;
	final Activity activity;

	GridClickListener(LauncherSetting setting, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity activity) {
		this.setting = setting;
		this.rowsPicker = rowsPicker;
		this.columnsPicker = columnsPicker;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		setting.gridSettings.gridRows = rowsPicker.getValue();
		setting.gridSettings.gridColumns = columnsPicker.getValue();
		AppSettings.setGridRows(activity, rowsPicker.getValue());
		AppSettings.setGridColumns(activity, columnsPicker.getValue());
		// Reads the pickers again rather than the fields; both hold the same values here, so 5 and
		// 4 give "5 x 4".
		setting.drawerGridPref.setSummary(rowsPicker.getValue() + " x " + columnsPicker.getValue());
	}
}
