package com.s8.s8launcher.note8;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Shows the update dialog only for status 0. Every other status is ignored.
 */
final class UpdateListener implements UmengUpdateListener {
	final Launcher launcher;

	UpdateListener(final Launcher launcher)
	{
		this.launcher = launcher;
	}

	@Override
	public final void onUpdateReturned(final int updateStatus, final UpdateResponse updateResponse) {
		switch (updateStatus) {
			default: {
				break;
			}
			case 0: {
				UmengUpdateAgent.showUpdateDialog(launcher, updateResponse);
				break;
			}
		}
	}
}
