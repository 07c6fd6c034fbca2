/*
 * Handles key presses on the trial dialog, so the back key cancels the trial check before the
 * dialog closes.
 */
package com.s8.s8launcher.note8;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.s8.s8launcher.note8.drawer.FontHelper;
import com.s8.s8launcher.note8.util.DialogUtils;

final class TrialKeyListener implements DialogInterface.OnKeyListener {

	final TrialDialogPreferenceClickListener owner;
	final FontHelper trialTask;

	TrialKeyListener(TrialDialogPreferenceClickListener trialdialogpreferenceclicklistener, FontHelper fonthelper) {
		owner = trialdialogpreferenceclicklistener;
		trialTask = fonthelper;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent)
	{
		boolean flag = false;
		// Key code 4 is KeyEvent.KEYCODE_BACK. For it, the trial is cancelled, the dialog is
		// dismissed and true consumes the event. Every other key returns false and gets default
		// handling.
		if(keyCode == 4)
		{
			flag = true;
			trialTask.cancelTrial();
			DialogUtils.dismissDialog((Dialog)dialog);
		}
		return flag;
	}
}
