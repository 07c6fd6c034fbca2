/*
 * Negative-button handler for the trial dialog. Pressing it cancels the trial check on the
 * FontHelper instance the dialog was built with, and AlertDialog then dismisses itself.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

import com.s8.s8launcher.note8.drawer.FontHelper;

final class TrialCancelClickListener implements DialogInterface.OnClickListener {

	final TrialDialogPreferenceClickListener owner;
	final FontHelper trialTask;

	TrialCancelClickListener(TrialDialogPreferenceClickListener trialdialogpreferenceclicklistener, FontHelper fonthelper) {
		owner = trialdialogpreferenceclicklistener;
		trialTask = fonthelper;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		trialTask.cancelTrial();
	}
}
