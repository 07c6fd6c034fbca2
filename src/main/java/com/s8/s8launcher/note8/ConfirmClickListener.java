package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Confirm in the app picker: the checked apps go back as "apps" (with the
 * "appDrawerFolderId" it was started for).
 */
final class ConfirmClickListener implements View.OnClickListener {
    final AppsSelectActivity activity;

    ConfirmClickListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("apps", activity.appsView.selectedApps);
        data.putExtra("appDrawerFolderId", activity.folderId);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
