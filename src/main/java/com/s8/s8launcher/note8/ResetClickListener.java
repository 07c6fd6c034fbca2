/*
 * On a dialog click, resets the stored settings through AppSettings and only then calls the
 * activity's onReset, so onReset runs after the reset is done.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

final class ResetClickListener implements DialogInterface.OnClickListener {

	final LauncherSetting setting;

	ResetClickListener(LauncherSetting launchersetting) {
		setting = launchersetting;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		AppSettings.resetSettings(setting);
		setting.onReset(setting);
	}
}
