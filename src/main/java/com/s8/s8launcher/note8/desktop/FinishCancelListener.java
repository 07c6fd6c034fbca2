/*
 * Finishes the UninstallKKActivity it was built with when the dialog it is attached to is
 * cancelled, for example by the back key.
 */
package com.s8.s8launcher.note8.desktop;

import android.content.DialogInterface;

final class FinishCancelListener
  implements DialogInterface.OnCancelListener
{
  final UninstallKKActivity activity;
  
  FinishCancelListener(UninstallKKActivity paramUninstallKKActivity)
  {
    this.activity = paramUninstallKKActivity;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.activity.finish();
  }
}
