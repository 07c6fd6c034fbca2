package com.s8.s8launcher.note8;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
  final ChoseAppsActivity activity;

  CancelClickListener2(ChoseAppsActivity choseAppsActivity) {
      this.activity = choseAppsActivity;
  }

  @Override
  public final void onClick(View view) {
      // Always returns RESULT_CANCELED with no data.
      this.activity.setResult(0);
      this.activity.finish();
  }

}
