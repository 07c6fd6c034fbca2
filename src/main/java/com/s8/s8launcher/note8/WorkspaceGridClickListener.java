/*
 * Saves the workspace grid from two number pickers when a dialog button is pressed. It keeps the
 * activity's in-memory grid settings, the AppSettings store and the workspace grid summary in
 * step.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class WorkspaceGridClickListener
	implements DialogInterface.OnClickListener
{
	final LauncherSetting setting;
	/**
	 * Pickers are read when the button is pressed, so the saved values are those on screen at that
	 * moment.
	 */
	final NumberPicker rowsPicker;
	final NumberPicker columnsPicker;
	final Activity activity;

	WorkspaceGridClickListener(LauncherSetting launchersetting, NumberPicker rowsPicker,
			NumberPicker columnsPicker, Activity activity)
	{
		setting = launchersetting;
		this.rowsPicker = rowsPicker;
		this.columnsPicker = columnsPicker;
		this.activity = activity;
	}

	/**
	 * Stores workspace rows and columns in memory and in prefs; the summary reads
	 * rows x columns, so 5 and 4 give "5 x 4".
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		(new StringBuilder())
		.append("numRows=").append(rowsPicker.getValue()).append("numColumns=").append(columnsPicker.getValue());
		// The in-memory fields are set before the summary line, which builds its text from them
		// rather than from the pickers.
		setting.gridSettings.workspaceRows = rowsPicker.getValue();
		setting.gridSettings.workspaceColumns = columnsPicker.getValue();
		AppSettings.setWorkspaceRows(activity, rowsPicker.getValue());
		AppSettings.setWorkspaceColumns(activity, columnsPicker.getValue());
		setting.workspaceGridPref.setSummary((new StringBuilder()).append(setting.gridSettings.workspaceRows).append(" x ").append(setting.gridSettings.workspaceColumns).toString());
	}
}
