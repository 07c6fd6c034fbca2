package com.s8.s8launcher.note8.setting.sub;

import android.content.DialogInterface;

final class IconSelectListener implements DialogInterface.OnClickListener {
	final IconListPreference preference;

	IconSelectListener(IconListPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.preference.selectedIndex = which;
		// BUTTON_POSITIVE makes a row tap count as confirming the dialog before dismissal.
		this.preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
