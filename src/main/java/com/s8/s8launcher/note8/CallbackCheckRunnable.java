package com.s8.s8launcher.note8;

/**
 * Reads the current listener; no callback is made.
 *
 * @see Runnable#run()
 */
final class CallbackCheckRunnable implements Runnable {
  /**
   * outer task
   */
  final AppChangeTask task;
  
  /**
   * outside callback
   */
  final ModelCallbacks callback;
  
  /**
   * Constructor
   * 
   * @param task
   * @param callback
   */
  CallbackCheckRunnable(AppChangeTask task, ModelCallbacks callback) {
    this.task = task;
    this.callback = callback;
  }
  
  /**
   * @see Runnable#run()
   */
  @Override
  public final void run() {
    // The reference can be null when no listener was ever set, so it is checked before get().
    if (task.model.listenerRef != null) {
      task.model.listenerRef.get();
    }
  }
}
