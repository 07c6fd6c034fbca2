/*
 * The button pressed is ignored. The only step is calling AdUtils.getVersionName with the setting
 * field of the owning ConfirmDialogClickListener.
 */
package com.s8.s8launcher.note8;

import android.content.DialogInterface;

import com.s8.s8launcher.note8.util.AdUtils;

/**
 * Dialog button handler bound to a ConfirmDialogClickListener, whose setting serves as the context
 * here.
 */
final class VersionNameClickListener implements DialogInterface.OnClickListener {

	final ConfirmDialogClickListener owner;

	VersionNameClickListener(ConfirmDialogClickListener confirmDialogClickListener) {
		owner = confirmDialogClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AdUtils.getVersionName(owner.setting);
	}
}
