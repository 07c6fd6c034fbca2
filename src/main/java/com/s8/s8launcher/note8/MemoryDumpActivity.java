/*
 * With no layout of its own, onCreate binds MemoryTracker with BIND_AUTO_CREATE, which starts the
 * service if it is not running. The connection is handed this activity and a
 * FinishActivityRunnable. dumpHprofAndShare is static and takes any Context and a tracker. It
 * writes the heap of this process to a file in the app's external files directory, then opens a
 * share chooser holding the file and the tracker's summary.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Debug screen without a view: binds MemoryTracker, writes a heap dump of this process and offers
 * it to share with the tracker's latest numbers, then closes.
 */
public class MemoryDumpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindService(new Intent(this, MemoryTracker.class),
				new DumpServiceConnection(this, new FinishActivityRunnable(this)), Context.BIND_AUTO_CREATE);
	}

	static void dumpHprofAndShare(Context context, MemoryTracker tracker) {
		// The millisecond time in the name keeps one dump from overwriting another.
		File file = new File(context.getExternalFilesDir(null), "launcher-" + System.currentTimeMillis() + ".hprof");
		try {
			Debug.dumpHprofData(file.getPath());
		} catch (IOException e) {
			Log.w("MemoryDumpActivity", "heap dump failed", e);
			// A failed dump ends here, so no chooser is opened for a missing or partial file.
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("application/octet-stream");
		share.putExtra(Intent.EXTRA_SUBJECT, "Launcher heap dump");
		share.putExtra(Intent.EXTRA_TEXT, tracker.getSummary());
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		Intent chooser = Intent.createChooser(share, "Share heap dump");
		// NEW_TASK is needed because the given Context need not be an Activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
