/*
 * Positive-button handler for the debug-log dialog. Its onClick runs no code, and the dialog still
 * closes because AlertDialog dismisses itself after a button press.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final DebugLogPreferenceChangeListener owner;
	DialogDismissClickListener(DebugLogPreferenceChangeListener debuglogpreferencechangelistener)
	{
		owner = debuglogpreferencechangelistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
