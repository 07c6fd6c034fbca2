/*
 * Handles a pick in a first dialog by recording which item was chosen, then opens a second dialog
 * that asks the user to confirm a backup restore.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.s8.s8launcher.note8.util.DialogUtils;

final class ConfirmRestartDialogListener implements DialogInterface.OnClickListener {
	int selected;

	ConfirmRestartDialogListener(LauncherSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The index is kept on this object, and this object is passed to the confirm button's
		// listener.
		this.selected = which;
		AlertDialog.Builder builder = new AlertDialog.Builder(setting);
		// Cancel has no listener, so tapping it only dismisses the dialog.
		builder.setTitle(R.string.restore_backup_title)
				.setMessage(R.string.restore_backup_message)
				.setPositiveButton(R.string.confirm, new RestoreBackupClickListener(this))
				.setNegativeButton(R.string.cancel, null)
				.create();
		DialogUtils.showDialog(setting, builder);
	}

	final LauncherSetting setting;
}
