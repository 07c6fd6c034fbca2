package com.s8.s8launcher.note8;

import android.content.Context;

import java.util.ArrayList;

/**
 * Calls {@link ModelCallbacks#deleteItems(ArrayList)}.
 *
 * @see Runnable#run()
 */
final class CallbackLoadRunnable implements Runnable {
  /**
   * outer task
   */
  final AppChangeTask task;
  
  /**
   * outside context
   */
  final Context context;
  
  /**
   * outside callback
   */
  final ModelCallbacks callback;
  
  /**
   * Constructor
   * 
   * @param task
   * @param context
   * @param callback
   */
  CallbackLoadRunnable(AppChangeTask task, Context context, ModelCallbacks callback) {
    this.task = task;
    this.context = context;
    this.callback = callback;
  }
  
  /**
   * @see Runnable#run()
   */
  @Override
  public final void run() {
    // Items are read when the delayed post fires, not when it was queued. They are loaded even if
    // the listener has changed and nothing ends up being delivered.
    ArrayList listToRemove = LauncherModel.getItemsToRemove(context);
    ModelCallbacks current = null;
    if (task.model.listenerRef != null) {
      current = task.model.listenerRef.get();
    }
    // only call back if this listener is still valid
    if (callback == current && current != null) {
      callback.deleteItems(listToRemove);
    }
  }
}
