/*
 * Whenever system UI visibility is anything other than both bars hidden, re-hides them 3 seconds
 * later by posting HideUiRunnable on the overlay.
 */
package com.s8.s8launcher.note8.desktop;

import android.view.View;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

	final ImmersiveLayout layout;

	SystemUiListener(ImmersiveLayout immersivelayout) {
		layout = immersivelayout;
	}

	public final void onSystemUiVisibilityChange(int i) {
		if (i != (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN)) {
			layout.postDelayed(layout.hideUiRunnable, 3000L);
		}
	}
}
