/*
 * Releases one app widget id through the launcher's widget host on a separate named thread,
 * reading the id from the item when run() executes.
 */
package com.s8.s8launcher.note8;

final class AppWidgetDeleteThread extends Thread {

	final LauncherAppWidgetHost host;

	final ItemData info;

	AppWidgetDeleteThread(String tagName, LauncherAppWidgetHost host,
			ItemData info) {
		super(tagName);
		this.host = host;
		this.info = info;
	}

	@Override
	public final void run() {
		this.host.deleteAppWidgetId(info.appWidgetId);
	}
}
