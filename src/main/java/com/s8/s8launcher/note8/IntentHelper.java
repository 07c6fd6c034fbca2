/*
 * Starts an activity and turns a missing handler or a permission denial into a short toast instead
 * of an exception.
 */
package com.s8.s8launcher.note8;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class IntentHelper {
    private IntentHelper() {
    }

    /**
     * Starts the activity; when none takes the intent, says so in a toast.
     */
    static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            // A denied start shows the same not-found message.
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
