/*
 * Saves the landscape rows and columns from two number pickers when a dialog button is pressed. It
 * updates the in-memory grid settings, the stored AppSettings values and the landscape grid
 * summary.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class LandscapeGridClickListener implements DialogInterface.OnClickListener {

	final LauncherSetting setting;
	final NumberPicker rowsPicker;
	final NumberPicker columnsPicker;
	final Activity activity;

	LandscapeGridClickListener(LauncherSetting setting, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity activity) {
		this.setting = setting;
		this.rowsPicker = rowsPicker;
		this.columnsPicker = columnsPicker;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Pickers are read at click time, so the stored values are the ones on screen when the
		// button is pressed.
		setting.gridSettings.landscapeRows = rowsPicker.getValue();
		setting.gridSettings.landscapeColumns = columnsPicker.getValue();
		AppSettings.setLandscapeRows(activity, rowsPicker.getValue());
		AppSettings.setLandscapeColumns(activity, columnsPicker.getValue());
		// Rows 4 and columns 6 give the summary "4 x 6".
		setting.landscapeGridPref.setSummary(rowsPicker.getValue() + " x " + columnsPicker.getValue());
	}
}
