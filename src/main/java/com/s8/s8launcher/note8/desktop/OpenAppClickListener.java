package com.s8.s8launcher.note8.desktop;

import android.view.View;

import com.s8.s8launcher.note8.util.AdUtils;

/**
 * Opens the store page of a fixed package through AdUtils.openStore on every click.
 */
final class OpenAppClickListener
  implements View.OnClickListener
{
  final UninstallKKActivity activity;
  
  OpenAppClickListener(UninstallKKActivity paramUninstallKKActivity)
  {
    this.activity = paramUninstallKKActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AdUtils.openStore(this.activity, "com.afast.launcher");
  }
}
