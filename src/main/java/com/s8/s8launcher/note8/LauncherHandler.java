package com.s8.s8launcher.note8;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

import java.util.Iterator;

/**
 * Handles the launcher's main-thread messages: widget auto-advance, the app-entry messages, and
 * thumbnail changes (3001).
 */
final class LauncherHandler extends Handler {
	final Launcher launcher;

	LauncherHandler(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final void handleMessage(final Message message) {
		if (message.what == 1) {
			// stagger the advance of each auto-advancing widget by 250 ms
			int n = 0;
			// The counter n goes up for every widget, even one that is not Advanceable. The third
			// widget therefore always waits 500 ms, even if an earlier one is skipped.
			final Iterator<View> iterator = launcher.widgetsToAdvance.keySet().iterator();
			while (iterator.hasNext()) {
				final View nextView = iterator.next();
				final View viewById = nextView.findViewById(launcher.widgetsToAdvance.get(nextView).autoAdvanceViewId);
				final int n2 = n * 250;
				++n;
				if (viewById instanceof Advanceable) {
					this.postDelayed(new AdvanceRunnable(this, viewById), n2);
				}
			}
			launcher.scheduleAdvance();
		} else {
			if (message.what == 2013) {
				// Each code from 2013 to 2023, except 2018, passes its own app spec string
				// together with arg1.
				launcher.setUnreadCount(Launcher.appSpec2013, message.arg1);
			} else {
				if (message.what == 2014) {
					launcher.setUnreadCount(Launcher.appSpec2014, message.arg1);
				} else {
					if (message.what == 2015) {
						launcher.setUnreadCount(Launcher.appSpec2015, message.arg1);
					} else {
						if (message.what == 2016) {
							launcher.setUnreadCount("com.fsck.k9;com.fsck.k9.activity.Accounts;K-9 Mail;", message.arg1);
						} else {
							if (message.what == 2017) {
								launcher.setUnreadCount("com.android.email;com.android.email.activity.Welcome;Email;",
													 message.arg1);
							} else {
								if (message.what == 2019) {
									launcher.setUnreadCount(launcher.appSpec2019, message.arg1);
								} else {
									if (message.what == 2020) {
										launcher.setUnreadCount(launcher.appSpec2020,
															 message.arg1);
									} else {
										if (message.what == 2021) {
											launcher.setUnreadCount(launcher.appSpec2021, message.arg1);
										} else {
											if (message.what == 2022) {
												launcher.setUnreadCount(launcher.appSpec2022, message.arg1);
											} else {
												if (message.what == 2023) {
													launcher.setUnreadCount(launcher.appSpec2023, message.arg1);
												} else {
													if (message.what == 3001) {
														// An arg1 of -1 adds the Bitmap in obj as a
														// thumbnail. Any other value is an index to remove.
														if (message.arg1 != -1) {
															final int arg1 = message.arg1;
															if (launcher.thumbnailContainer != null) {
																// The view is removed only when the index is below
																// the child count.
																if (launcher.thumbnailContainer.getChildCount() > arg1) {
																	launcher.thumbnailContainer.removeViewAt(arg1);
																}
															}
														} else {
															launcher.addThumbnail((Bitmap) message.obj);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
