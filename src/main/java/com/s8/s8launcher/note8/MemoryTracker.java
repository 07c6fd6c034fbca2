/*
 * The handler is sent message 1 when the service is created and message 2 when it is destroyed.
 * update reads the used Java heap, the native heap and the total PSS into fields, and it counts
 * the samples. getSummary turns the latest sample into one line of text for a shared dump. Binding
 * returns a MemoryTrackerBinder that wraps this service, so a bound client can reach the fields.
 */
package com.s8.s8launcher.note8;

import android.app.Service;
import android.content.Intent;
import android.os.Debug;
import android.os.IBinder;

/**
 * Debug service that samples this process's memory every five seconds while it runs (message 1
 * starts the sampling, 2 stops it) and keeps the latest numbers for a dump.
 */
public class MemoryTracker extends Service {
	final MemoryTrackerHandler handler = new MemoryTrackerHandler(this);

	// Latest sample, in kB: Java heap in use, native heap in use, total PSS.
	long javaHeapKb;
	long nativeHeapKb;
	long totalPssKb;
	int samples;

	@Override
	public void onCreate() {
		super.onCreate();
		// Sampling starts as soon as the service exists, before any client binds.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onDestroy() {
		// The stop message is queued before super.onDestroy runs.
		handler.sendEmptyMessage(2);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MemoryTrackerBinder(this);
	}

	void update() {
		Runtime runtime = Runtime.getRuntime();
		// The Java heap in use is allocated minus free, and integer division turns bytes into
		// whole kB: 5,000,000 bytes gives 4882 kB.
		javaHeapKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
		nativeHeapKb = Debug.getNativeHeapAllocatedSize() / 1024;
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		// getTotalPss already reports kB, so unlike the other two it is not divided.
		totalPssKb = info.getTotalPss();
		samples++;
	}

	// The latest sample as text, for the dump's message.
	String getSummary() {
		return "java heap " + javaHeapKb + " kB, native heap " + nativeHeapKb + " kB, total pss " + totalPssKb
				+ " kB (" + samples + " samples)";
	}
}
