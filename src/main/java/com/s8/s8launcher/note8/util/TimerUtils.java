/*
 * Cancels the timer, then the task, skipping nulls. A failure in either cancel is swallowed, so
 * the other still runs.
 */
package com.s8.s8launcher.note8.util;

import java.util.Timer;
import java.util.TimerTask;

public final class  TimerUtils {
	public static void cancelTimerAndTask(Timer timer, TimerTask task) {
		if (timer != null) {
			try {
				timer.cancel();
			} catch (Exception e) {
				;
			}
		}

		if (task != null) {
			try {
				task.cancel();
			} catch (Exception e) {
				;
			}
		}
	}
}
