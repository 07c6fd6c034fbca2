/*
 * Cancel button of the app picker: it closes the activity and discards whatever the user has
 * ticked.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.view.View;

final class ChoseAppsCancelClickListener implements View.OnClickListener {
  final ChoseAppsActivity activity;

  ChoseAppsCancelClickListener(ChoseAppsActivity choseAppsActivity) {
      this.activity = choseAppsActivity;
  }

  @Override
  public final void onClick(View view) {
      // Always returns RESULT_CANCELED with no data.
      this.activity.setResult(Activity.RESULT_CANCELED);
      this.activity.finish();
  }

}
