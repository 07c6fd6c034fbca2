/*
 * Listens for a dialog button press and forwards it to the activity's static requestDeviceAdmin,
 * passing the held activity in both leading arguments together with the request code fixed when
 * this listener was created.
 */
package com.s8.s8launcher.note8.setting.pref;

import android.content.DialogInterface;

final class DeviceAdminConfirmListener implements DialogInterface.OnClickListener {
	final GestureAndButtonsPrefActivity activity;
	final int requestCode;

	DeviceAdminConfirmListener(GestureAndButtonsPrefActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// The dialog's own which argument is ignored; the request code captured at construction
		// comes back with the device admin result.
		GestureAndButtonsPrefActivity.requestDeviceAdmin(this.activity, this.activity, this.requestCode);
	}
}
