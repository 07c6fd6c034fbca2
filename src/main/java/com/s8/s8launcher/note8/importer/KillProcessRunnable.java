/*
 * Runs one second after an import finishes: it dismisses the task's progress dialog, then kills
 * the current app process.
 */
package com.s8.s8launcher.note8.importer;

import android.os.Process;

import com.s8.s8launcher.note8.util.DialogUtils;

final class KillProcessRunnable
  implements Runnable
{
  final ImportTask task;
  
  KillProcessRunnable(ImportTask paramImportTask)
  {
    this.task = paramImportTask;
  }
  
  @Override
  public final void run()
  {
    DialogUtils.dismissDialog(this.task.progressDialog);
    Process.killProcess(Process.myPid());
  }
}
