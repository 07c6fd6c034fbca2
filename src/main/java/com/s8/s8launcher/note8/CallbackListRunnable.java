package com.s8.s8launcher.note8;

import java.util.ArrayList;

/**
 * Calls {@link ModelCallbacks#removeItems(ArrayList)} with the updated apps.
 *
 * @see Runnable#run()
 */
final class CallbackListRunnable implements Runnable {
  /**
   * outer task
   */
  final AppChangeTask task;
  
  /**
   * outside callback
   */
  final ModelCallbacks callback;
  
  /**
   * refresh callback list
   */
  final ArrayList list;
  
  /**
   * Constructor
   * 
   * @param task
   * @param callback
   * @param list
   */
  CallbackListRunnable(AppChangeTask task, ModelCallbacks callback, ArrayList list) {
    this.task = task;
    this.callback = callback;
    this.list = list;
  } 
  
  /**
   * @see Runnable#run()
   */
  @Override
  public final void run() {
    // The listener captured at post time is compared by identity with the current one. If it
    // changed or was cleared in the meantime, the update is dropped. The list is a copy, so
    // clearing the model's list does not affect it.
    ModelCallbacks current = null;
    if (task.model.listenerRef != null) {
      current = task.model.listenerRef.get();
    }
    // Only call back if this listener is still valid
    if (callback == current && current != null) {
      callback.removeItems(list);
    }
  }
}
