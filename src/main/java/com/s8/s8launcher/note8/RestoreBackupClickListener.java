/*
 * Positive button of the restore confirmation. It restores the backup chosen in the
 * ConfirmRestartDialogListener that made it, setting.backups[selected], into parent.setting. It
 * then posts KillProcessRunnable a second later.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import com.s8.s8launcher.note8.util.BackupUtils;

import java.io.IOException;

final class RestoreBackupClickListener implements DialogInterface.OnClickListener {
	RestoreBackupClickListener(ConfirmRestartDialogListener parent) {
		this.parent = parent;
	}

	final ConfirmRestartDialogListener parent;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any failure, from I/O or otherwise, shows the same short toast, and the process is then
		// not killed.
		try {
			// The index from the first dialog must lie within setting.backups; an out-of-range
			// index also ends in the toast.
			BackupUtils.restoreBackup(parent.setting,
					parent.setting.backups[parent.selected]);
			// Restart the launcher shortly after the restore.
			new Handler().postDelayed(new KillProcessRunnable(this), 1000);
		} catch (IOException e) {
			// parent.setting is the Context for the toast, as for the restore.
			Toast.makeText(parent.setting, R.string.restore_failed, Toast.LENGTH_SHORT)
					.show();
		} catch (Exception ex) {
			Toast.makeText(parent.setting, R.string.restore_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
