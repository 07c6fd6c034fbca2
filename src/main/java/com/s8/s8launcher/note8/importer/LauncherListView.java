/*
 * Shows the detected launchers as a list and asks for confirmation before importing the one
 * tapped. The constructor wires a LauncherAdapter over the launchers list and a
 * LauncherItemClickListener around the caller's listener. Both helpers read the context, inflater
 * and launchers fields directly.
 */
package com.s8.s8launcher.note8.importer;

import android.app.AlertDialog;
import android.content.Context;
import com.s8.s8launcher.note8.R;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import com.s8.s8launcher.note8.util.DialogUtils;

import java.util.List;

public final class LauncherListView
  extends ListView
{
  Context context;
  LayoutInflater inflater;
  List launchers;
  
  public LauncherListView(Context paramContext, List paramList, AdapterView.OnItemClickListener paramOnItemClickListener)
  {
    super(paramContext);
    this.context = paramContext;
    this.launchers = paramList;
    this.inflater = ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    setAdapter(new LauncherAdapter(this, (byte)0));
    setOnItemClickListener(new LauncherItemClickListener(this, paramOnItemClickListener));
  }
  
  protected final void showConfirmDialog(LauncherInfo paramLauncherInfo)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
    localBuilder.setTitle(R.string.notice);
    localBuilder.setMessage(R.string.import_confirm_message);
    localBuilder.setPositiveButton(R.string.confirm, new ImportConfirmListener(this, paramLauncherInfo));
    // The cancel button has no listener, so declining just closes the dialog and imports nothing.
    localBuilder.setNegativeButton(R.string.cancel, null);
    DialogUtils.showDialog(context, localBuilder);
  }
}
