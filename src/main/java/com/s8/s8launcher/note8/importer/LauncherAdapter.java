/*
 * Feeds the LauncherListView's launchers list to that list view. Each entry is drawn as a single
 * TextView, with the launcher's icon on its left and its label as text.
 */
package com.s8.s8launcher.note8.importer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.s8.s8launcher.note8.R;

final class LauncherAdapter
  extends BaseAdapter
{
  final LauncherListView list;
  
  private LauncherAdapter(LauncherListView paramLauncherListView)
  {
    this.list = paramLauncherListView;
  }
  
  LauncherAdapter(LauncherListView paramLauncherListView, byte paramByte)
  {
    this(paramLauncherListView);
  }
  
  @Override
  public final int getCount()
  {
    return this.list.launchers.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return this.list.launchers.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    // Item ids are simply the row positions.
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    // Recycled rows are reused as they are, and the cast below requires the inflated layout's root
    // to be a TextView.
    if (paramView == null) {
      localView = this.list.inflater.inflate(R.layout.launcher_list_item, null);
    }
    LauncherInfo localLauncherInfo = (LauncherInfo)this.list.launchers.get(paramInt);
    TextView localTextView = (TextView)localView;
    // getIcon falls back to a bundled drawable, so a left icon is set even when the package's own
    // icon cannot be loaded.
    localTextView.setCompoundDrawablesWithIntrinsicBounds(localLauncherInfo.getIcon(this.list.context), null, null, null);
    localTextView.setText(localLauncherInfo.getLabel());
    return localView;
  }
}
