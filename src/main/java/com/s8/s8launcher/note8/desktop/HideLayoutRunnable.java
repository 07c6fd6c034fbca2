/*
 * Posted by ImmersiveLayout 15 seconds after show: tells the launcher the time ran out, then
 * removes the overlay.
 */
package com.s8.s8launcher.note8.desktop;

final class HideLayoutRunnable
	implements Runnable
{

	final ImmersiveLayout layout;

	HideLayoutRunnable(ImmersiveLayout immersivelayout)
	{
		layout = immersivelayout;
	}

	public final void run()
	{
		layout.launcher.onImmersiveTimeout();
		layout.removeLayout();
	}
}
