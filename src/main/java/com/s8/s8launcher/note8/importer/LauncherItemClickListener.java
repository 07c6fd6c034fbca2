/*
 * Wraps the caller's item click listener. Each tap on a launcher row first forwards the click to
 * that listener, then opens the list's import confirmation dialog for the launcher at that
 * position.
 */
package com.s8.s8launcher.note8.importer;

import android.view.View;
import android.widget.AdapterView;

final class LauncherItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AdapterView.OnItemClickListener delegate;
  final LauncherListView list;
  
  LauncherItemClickListener(LauncherListView paramLauncherListView, AdapterView.OnItemClickListener paramOnItemClickListener)
  {
    this.list = paramLauncherListView;
    this.delegate = paramOnItemClickListener;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.delegate.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
    this.list.showConfirmDialog((LauncherInfo)this.list.launchers.get(paramInt));
  }
}
