package com.s8.s8launcher.note8.setting.pref;

import android.content.DialogInterface;

final class ResetConfirmDialogListener implements DialogInterface.OnClickListener {
	final GestureAndButtonsPrefActivity activity;
	final int index;

	ResetConfirmDialogListener(GestureAndButtonsPrefActivity activity, int which) {
		this.activity = activity;
		this.index = which;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// The dialog's own which argument is ignored; the index captured at construction decides
		// what confirmReset acts on.
		GestureAndButtonsPrefActivity.confirmReset(this.activity, this.activity, this.index);
	}
}
