/*
 * Contract for content the launcher shows or hides as a page, either at once or with an animation,
 * and that takes an animation progress value.
 */
package com.s8.s8launcher.note8;

import android.view.View;

interface LauncherTransition {
	void animatePageVisible(Launcher launcher, boolean isPageVisible, boolean isCard);

	View getContent();

	void setPageVisible(Launcher launcher, boolean isPageVisible);

	void setPageVisibleAnimated(Launcher launcher, boolean isPageVisible,
			boolean isCard);

	void setProgress(float from);
}
