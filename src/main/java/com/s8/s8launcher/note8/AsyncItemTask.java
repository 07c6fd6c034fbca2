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
	protected final Object doInBackground(Object[] itemInfosArray) {
		final AsyncTaskData[] itemInfos = (AsyncTaskData[]) itemInfosArray;
		Object o = null;
		// Only an array with exactly one item is processed. Any other length yields null.
		if (itemInfos.length != 1) {
			o = null;
		} else {
			itemInfos[0].backgroundCallback.run(this, itemInfos[0]);
			o = itemInfos[0];
		}
		return o;
	}

	@Override
	protected final void onPostExecute(Object o) {
		final AsyncTaskData itemInfo = (AsyncTaskData) o;
		itemInfo.postExecuteCallback.run(this, itemInfo);
	}

	AsyncItemTask(final int priority, final int id) {
		super();
		this.priority = priority;
		this.retries = 0;
		this.id = id;
	}
}
