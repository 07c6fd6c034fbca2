package com.s8.s8launcher.note8;

import android.content.DialogInterface;
import android.content.Intent;

import com.s8.s8launcher.note8.util.AdUtils;

/**
 * Handles the two items of the older widget dialog. Any other index does nothing.
 */
final class WidgetPickerDialogListener implements DialogInterface.OnClickListener {
	final EditWidgetClickListener listener;

	WidgetPickerDialogListener(final EditWidgetClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		if (i == 0) {
			// Both items aim the new widget at the current screen with container -100L, and set
			// this before the picker opens.
			listener.launcher.pendingAddInfo.container = -100L;
			listener.launcher.pendingAddInfo.screenId = Launcher.workspace.getScreenIdAt(Launcher.workspace.getCurrentScreen());
			AdUtils.showWidgetList(listener.launcher);
		} else {
			if (i == 1) {
				// The new id goes into the pick intent so the result can be tied to it. The result
				// comes back with request code 9.
				final int appWidgetId = listener.launcher.appWidgetHost.allocateAppWidgetId();
				final Intent intent = new Intent("android.appwidget.action.APPWIDGET_PICK");
				intent.putExtra("appWidgetId", appWidgetId);
				listener.launcher.pendingAddInfo.container = -100L;
				listener.launcher.pendingAddInfo.screenId = Launcher.workspace.getScreenIdAt(Launcher.workspace.getCurrentScreen());
				listener.launcher.startActivityForResult(intent, 9);
			}
		}
	}
}
