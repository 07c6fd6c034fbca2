/*
 * Finishes the UninstallKKActivity it holds whenever the view it is attached to is clicked; the
 * clicked view itself is ignored.
 */
package com.s8.s8launcher.note8.desktop;

import android.view.View;

final class FinishClickListener
  implements View.OnClickListener
{
  final UninstallKKActivity activity;
  
  FinishClickListener(UninstallKKActivity paramUninstallKKActivity)
  {
    this.activity = paramUninstallKKActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
