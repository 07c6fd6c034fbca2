package com.s8.s8launcher.note8;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches on four specific views to Launcher.handleButtonTouch and gives haptic feedback
 * on every touch-down.
 */
final class LauncherTouchListener implements View.OnTouchListener {
	final Launcher launcher;

	LauncherTouchListener(final Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		if (view.getId() ==  R.id.launcher_button_4 || view.getId() == R.id.launcher_button_1 || view.getId() == R.id.launcher_button_2 || view.getId() == R.id.launcher_button_3) {
			Launcher.handleButtonTouch(launcher, view, motionEvent);
		}
		if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		// Returning false lets the view keep handling the touch.
		return false;
	}
}
