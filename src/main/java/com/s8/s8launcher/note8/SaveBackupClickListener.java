/*
 * Positive button of the save-backup dialog. It hands the typed name to BackupUtils.saveBackup and
 * returns at once when that works. Any exception falls through to the failure toast and the
 * cleanup.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.s8.s8launcher.note8.util.BackupUtils;
import com.s8.s8launcher.note8.util.StoragePaths;

final class SaveBackupClickListener
implements android.content.DialogInterface.OnClickListener
{
final EditText editText;
final LauncherSetting setting;

SaveBackupClickListener(LauncherSetting setting, EditText editText)
{
	this.setting = setting;
	this.editText = editText;
}
/**
 * Saves the settings as a backup named by the typed text. If saving throws, a short toast is shown
 * and the half-written file of that name under the backup directory is deleted; an empty name
 * names the directory itself, so nothing is deleted then.
 */
@Override
public final void onClick(DialogInterface dialogInterface, int i)
{
	try
	{
		// Appending the Editable to an empty string turns the typed text into a String.
		BackupUtils.saveBackup(setting, (new StringBuilder()).append("").append(editText.getText()).toString());
		// The early return is the only way past the toast, so a save that works shows nothing.
		return;
	}
	catch(Exception exception) { }
	Toast.makeText(setting, setting.getString(R.string.backup_failed), Toast.LENGTH_SHORT).show();
	// editText.length() counts the typed characters.
	if (editText.length() > 0)
		BackupUtils.deletePath((new StringBuilder()).append(StoragePaths.getBackupDir()).append("/").append(editText.getText()).toString());
}
}
