package com.s8.s8launcher.note8.setting.sub;

import android.content.DialogInterface;

final class FontSelectListener implements DialogInterface.OnClickListener {
	final FontListPreference preference;

	FontSelectListener(FontListPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.preference.selectedIndex = which;
		// BUTTON_POSITIVE makes the tap count as a positive close, and onDialogClosed saves
		// selectedIndex.
		this.preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
