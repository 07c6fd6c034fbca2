/*
 * Handles a row tap: reads the row's position from its tag, redraws the radio buttons, reports the
 * index to the listener if one is set, then dismisses the dialog.
 */
package com.s8.s8launcher.note8.dialog;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

	final IconListDialog dialog;

	ItemClickListener(IconListDialog iconlistdialog) {
		dialog = iconlistdialog;
	}

	public final void onClick(View view) {
		dialog.selectedIndex = ((Integer) view.getTag()).intValue();
		dialog.adapter.notifyDataSetChanged();
		if (dialog.listener != null) {
			dialog.listener
					.onItemSelected(dialog.selectedIndex);
		}
		dialog.dismiss();
	}
}
