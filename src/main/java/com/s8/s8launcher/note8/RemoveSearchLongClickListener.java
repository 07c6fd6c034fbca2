package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.view.View;

import com.s8.s8launcher.note8.util.DialogUtils;

/**
 * Long-pressing the search bar asks before it is removed. Confirm and cancel each record their own
 * event.
 */
final class RemoveSearchLongClickListener implements View.OnLongClickListener {
	final Launcher launcher;

	RemoveSearchLongClickListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final boolean onLongClick(final View view) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.AlertDialogTheme)
			.setTitle(R.string.remove_search_title)
			.setMessage(launcher.getResources().getString(R.string.remove_search_message))
			.setPositiveButton(launcher.getResources().getString(R.string.remove), new RemoveSearchConfirmListener(this))
			.setNegativeButton(launcher.getResources().getString(
				R.string.cancel),
				new RemoveSearchCancelListener(this));
		
		DialogUtils.showDialog(launcher, builder);
		// Returning false leaves the long press unconsumed, so the view's other handling still
		// runs.
		return false;
	}
}
