/*
 * Starts the import when the confirm dialog's positive button is pressed. Each press runs a fresh
 * ImportTask for the chosen launcher against the list's context.
 */
package com.s8.s8launcher.note8.importer;

import android.content.DialogInterface;

final class ImportConfirmListener
  implements DialogInterface.OnClickListener
{
  final LauncherListView list;
  final LauncherInfo launcher;
  
  ImportConfirmListener(LauncherListView paramLauncherListView, LauncherInfo paramLauncherInfo)
  {
    this.list = paramLauncherListView;
    this.launcher = paramLauncherInfo;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new ImportTask(this.list, this.launcher).execute(new Integer[0]);
  }
}
