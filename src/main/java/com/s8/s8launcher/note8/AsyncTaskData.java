package com.s8.s8launcher.note8;

/** The work an AsyncItemTask does: one callback in the background, one after it on the main thread. */
final class AsyncTaskData {
    interface Callback {
        void run(AsyncItemTask task, AsyncTaskData data);
    }

    Callback backgroundCallback;
    Callback postExecuteCallback;
}
