/*
 * Receives progress messages from the trial check and updates the trial dialog. arg1 selects the
 * action, and obj carries a TrialStatus.
 */
package com.s8.s8launcher.note8;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.s8.s8launcher.note8.drawer.TrialStatus;
import com.s8.s8launcher.note8.util.DialogUtils;

final class TrialProgressHandler extends Handler {
	final TextView statusText;
	final TextView countText;
	final AlertDialog dialog;
	final TrialDialogPreferenceClickListener owner;

	TrialProgressHandler(final TrialDialogPreferenceClickListener owner, TextView textview, TextView textview1, AlertDialog alertdialog) {
		super();
		this.owner = owner;
		statusText = textview;
		countText = textview1;
		dialog = alertdialog;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		TrialStatus ts = (TrialStatus)message.obj;
		int action = message.arg1;
		switch(action)
		{
		// Code 0 and unknown codes do nothing and never read the status.
		default:
		case 0:
			break;

		case 1:
			statusText.setText(ts.statusMessage);
			break;

		case 2:
			// The count from the status is the only format argument.
			countText.setText(owner.setting.getString(0x7f080291, new Object[]
					{ Integer.valueOf(ts.count) }));
			break;

		// The dialog is dismissed whether or not the trial completed. The settings activity's
		// listener is told only on completion, and only if one is set.
		case 3:
			if(ts.completed)
			{
				if(owner.setting.trialListener != null)
				{
					owner.setting.trialListener.onTrialDone();
				}
			}
			DialogUtils.dismissDialog(dialog);
			break;
		}
	}
}
