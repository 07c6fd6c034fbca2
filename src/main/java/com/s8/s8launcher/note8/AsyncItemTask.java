package com.s8.s8launcher.note8;

import android.os.AsyncTask;

/**
 * Runs the item's background callback off the main thread. The post-execute callback then runs on
 * the main thread with the same data.
 */
final class AsyncItemTask extends AsyncTask {
	int priority;
	int retries;
	int id;

	@Override
	protected final Object doInBackground(Object[] params) {
		final AsyncTaskData[] dataArray = (AsyncTaskData[]) params;
		Object o = null;
		// Only an array with exactly one item is processed. Any other length yields null.
		if (dataArray.length != 1) {
			o = null;
		} else {
			dataArray[0].backgroundCallback.run(this, dataArray[0]);
			o = dataArray[0];
		}
		return o;
	}

	@Override
	protected final void onPostExecute(Object o) {
		final AsyncTaskData data = (AsyncTaskData) o;
		data.postExecuteCallback.run(this, data);
	}

	AsyncItemTask(final int priority, final int id) {
		super();
		this.priority = priority;
		this.retries = 0;
		this.id = id;
	}
}
