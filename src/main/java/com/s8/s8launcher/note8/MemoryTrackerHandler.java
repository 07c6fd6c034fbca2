/*
 * Drives a memory tracker's periodic updates through message codes: 1 starts the loop, 2 stops it,
 * and 3 runs one update and schedules the next.
 */
package com.s8.s8launcher.note8;

import android.os.Handler;
import android.os.Message;

final class MemoryTrackerHandler extends Handler {

	final MemoryTracker tracker;

	MemoryTrackerHandler(MemoryTracker tracker) {
		super();
		this.tracker = tracker;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Pending 3 messages are removed before a new one is sent, so only one update loop
			// runs at a time.
			this.tracker.handler.removeMessages(3);
			this.tracker.handler.sendEmptyMessage(3);
			break;
		case 2:
			this.tracker.handler.removeMessages(3);
			break;
		case 3:
			// Update now and schedule the next update in five seconds.
			this.tracker.update();
			this.tracker.handler.removeMessages(3);
			this.tracker.handler.sendEmptyMessageDelayed(3, 5000L);
			break;
		}
	}
}
