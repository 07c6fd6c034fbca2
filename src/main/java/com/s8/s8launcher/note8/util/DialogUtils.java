/*
 * Guards dialog calls against a finishing activity. Both showDialog overloads skip the call when
 * the context is a finishing Activity; otherwise they show the dialog and log any exception.
 * dismissDialog skips null or hidden dialogs and logs a failing dismiss.
 */
package com.s8.s8launcher.note8.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

/**
 * Shows and dismisses dialogs only while their activity is alive, so a late call from a task or a
 * handler does not crash with a dead window.
 */
public final class DialogUtils {
	private static final String TAG = "DialogUtils";

	private DialogUtils() {
	}

	public static void showDialog(Context context, AlertDialog.Builder builder) {
		// Any context that is not an Activity, such as the application context, never counts as
		// finishing, so the show is still tried.
		if (isFinishing(context)) {
			return;
		}
		try {
			builder.show();
		} catch (Exception e) {
			Log.w(TAG, "show failed", e);
		}
	}

	public static void showDialog(Context context, Dialog dialog) {
		if (isFinishing(context)) {
			return;
		}
		try {
			dialog.show();
		} catch (Exception e) {
			Log.w(TAG, "show failed", e);
		}
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		// Dismissing after the window is gone throws; that case is only logged.
		try {
			dialog.dismiss();
		} catch (Exception e) {
			Log.w(TAG, "dismiss failed", e);
		}
	}

	private static boolean isFinishing(Context context) {
		return context instanceof Activity && ((Activity) context).isFinishing();
	}
}
