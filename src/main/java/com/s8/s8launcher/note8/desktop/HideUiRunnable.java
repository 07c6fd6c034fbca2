/*
 * Hides the navigation and status bars on the launcher's window; run at once by
 * ImmersiveLayout.show and re-posted by SystemUiListener when the bars return.
 */
package com.s8.s8launcher.note8.desktop;

import android.view.View;

final class HideUiRunnable
	implements Runnable
{

	final ImmersiveLayout layout;

	HideUiRunnable(ImmersiveLayout immersivelayout)
	{
		layout = immersivelayout;
	}

	public final void run()
	{
		layout.launcher.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}
