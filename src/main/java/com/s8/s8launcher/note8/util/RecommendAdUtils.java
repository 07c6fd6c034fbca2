/*
 * Reports recommend ads as off: isEnabled returns false for every context.
 */
package com.s8.s8launcher.note8.util;

import android.content.Context;

/**
 * Recommend-ad switch. Recommend ads are never on.
 */
public final class RecommendAdUtils {
	private RecommendAdUtils() {
	}

	public static boolean isEnabled(Context context) {
		return false;
	}
}
