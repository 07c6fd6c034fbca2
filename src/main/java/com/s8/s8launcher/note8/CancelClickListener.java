package com.s8.s8launcher.note8;

import android.app.Activity;
import android.view.View;

/**
 * Cancel in the app picker: nothing goes back.
 */
final class CancelClickListener implements View.OnClickListener {
    final AppsSelectActivity activity;

    CancelClickListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
