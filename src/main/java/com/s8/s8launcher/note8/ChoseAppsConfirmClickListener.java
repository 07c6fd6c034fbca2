/*
 * Confirm button of the app picker. It checks the choice against the activity's selectMode and
 * sets the result in that mode's format: a string list for 33, a ComponentName list for 34, and a
 * single joined string for 51. Then it finishes, unless a count rule fails; in that case it shows
 * a toast and leaves the screen open.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 确认按钮：根据选择模式返回所选应用
 */
final class ChoseAppsConfirmClickListener implements View.OnClickListener {
  final ChoseAppsActivity activity;

  ChoseAppsConfirmClickListener(ChoseAppsActivity choseAppsActivity) {
      this.activity = choseAppsActivity;
  }

  @Override
  public final void onClick(View view) {
      Intent intent;
      switch (this.activity.selectMode) {
          // Mode 33 returns the selected package names.
          case 33:
              intent = new Intent();
              // Passes the activity's own selectedPackages list, in the order the packages were
              // ticked.
              intent.putStringArrayListExtra("intent_key_apps", this.activity.selectedPackages);
              this.activity.setResult(Activity.RESULT_OK, intent);
              break;
          case 34:
              // Mode 34 needs at least two apps; fewer shows a message and keeps the screen open.
              if (this.activity.selectedApps != null && this.activity.selectedApps.size() >= 2) {
                  if (this.activity.selectedApps == null) {
                      this.activity.setResult(Activity.RESULT_CANCELED);
                      break;
                  }
                  intent = new Intent();
                  // Mode 34 returns parcelable ComponentNames, unlike mode 51, which returns one
                  // flattened string under the same key.
                  intent.putParcelableArrayListExtra("intent_key_apps", this.activity.selectedApps);
                  this.activity.setResult(Activity.RESULT_OK, intent);
                  break;
              } else {
                  Toast.makeText(this.activity, R.string.select_at_least_two, Toast.LENGTH_SHORT).show();
                  return;
              }
          case 51:
              // Mode 51 accepts at most nine apps, then commits; selectedApps must not be null
              // here.
              if (this.activity.selectedApps.size() > 9) {
                  Toast.makeText(this.activity, R.string.select_at_most_nine, Toast.LENGTH_SHORT).show();
                  return;
              }
              this.activity.commitSelection();
              break;
          // Any other mode finishes without setting a result here.
          default:
              break;
      }
      // Reached by every path that has not returned early, so a failed count check is the only
      // case that keeps the picker open.
      this.activity.finish();
  }

}
