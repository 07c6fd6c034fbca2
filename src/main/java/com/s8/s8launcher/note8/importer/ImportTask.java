/*
 * Runs one launcher import in the background behind a progress dialog. onPreExecute shows the
 * dialog, and doInBackground copies the chosen launcher's layout, returning 200 or -1.
 * onPostExecute records a success in shared preferences, then schedules KillProcessRunnable for
 * one second later.
 */
package com.s8.s8launcher.note8.importer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import com.s8.s8launcher.note8.R;

import com.s8.s8launcher.note8.util.DialogUtils;

final class ImportTask
  extends AsyncTask
{
  final LauncherListView list;
  LauncherInfo launcher;
  ProgressDialog progressDialog;
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    if (this.launcher.importFrom(this.list.context, this.launcher)) {
      return Integer.valueOf(200);
    }
    return Integer.valueOf(-1);
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    super.onPostExecute(paramObject);
    // The finished message is shown for either result.
    this.progressDialog.setMessage(list.context.getString(R.string.import_finished));
    if (((Integer)paramObject).intValue() == 200) {
      // commit() writes synchronously, so the flag is stored before the process is killed a second
      // later.
      this.list.context.getSharedPreferences("com.s8.s8launcher.note8.prefs", Context.MODE_PRIVATE).edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true).commit();
    }
    new Handler().postDelayed(new KillProcessRunnable(this), 1000L);
  }
  
  public ImportTask(LauncherListView paramLauncherListView, LauncherInfo paramLauncherInfo)
  {
    this.list = paramLauncherListView;
    this.launcher = paramLauncherInfo;
    this.progressDialog = new ProgressDialog(list.context);
  }
  
  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog.setMessage(this.list.context.getString(R.string.importing));
    DialogUtils.showDialog(this.list.context, this.progressDialog);
  }
}
