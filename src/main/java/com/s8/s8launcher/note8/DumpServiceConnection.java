/*
 * Waits for a bound service to connect, takes the memory tracker from its binder, writes and
 * shares a heap dump, then unbinds and runs the optional finish callback.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class DumpServiceConnection implements ServiceConnection {
	final Runnable finishCallback;

	final Context context;

	DumpServiceConnection(Context context, Runnable finishCallback) {
		this.context = context;
		this.finishCallback = finishCallback;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		Log.v("MemoryDumpActivity", "service connected, dumping...");
		// The cast expects the service to return a MemoryTrackerBinder; any other binder throws
		// ClassCastException here.
		MemoryDumpActivity.dumpHprofAndShare(this.context,
				((MemoryTrackerBinder) service).tracker);
		// Unbinding right after the dump means each bind produces exactly one dump.
		this.context.unbindService(this);
		if (this.finishCallback != null) {
			this.finishCallback.run();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
