/*
 * Binder that carries a memory tracker so a client bound in the same process can reach it
 * directly.
 */
package com.s8.s8launcher.note8;

import android.os.Binder;

public final class MemoryTrackerBinder extends Binder {

	final MemoryTracker tracker;

	public MemoryTrackerBinder(MemoryTracker tracker) {
		this.tracker = tracker;
	}
}
