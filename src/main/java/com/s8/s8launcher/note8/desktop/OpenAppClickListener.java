package com.s8.s8launcher.note8.desktop;

import android.content.Context;
import android.view.View;

import com.s8.s8launcher.note8.util.AdUtils;

/**
 * Passes the activity and a fixed package name to AdUtils.openAppPage on every click.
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
    AdUtils.openStore((Context)this.activity, "com.afast.launcher");
  }
}
