package com.s8.s8launcher.note8;

import java.util.ArrayList;

/**
 * Calls {@link ModelCallbacks#setItemsWithFlag(ArrayList, ArrayList, boolean)}.
 *
 * @see Runnable#run()
 */
final class CallbackSectionRunnable implements Runnable {
  /**
   * outer task
   */
  final AppChangeTask task;
  
  /**
   * outside callback
   */
  final ModelCallbacks callback;
  
  /**
   * package names of the task
   */
  final ArrayList packageNames;
  
  /**
   * apps whose items were removed
   */
  final ArrayList apps;
  
  /**
   * true: remove
   * false: add
   */
  final boolean isRemove;
  
  /**
   * Constructor
   * 
   * @param task
   * @param callback
   * @param packageNames
   * @param apps
   * @param isRemove
   */
  CallbackSectionRunnable(AppChangeTask task, ModelCallbacks callback, ArrayList packageNames, ArrayList apps, boolean isRemove) {
    this.task = task;
    this.callback = callback;
    this.packageNames = packageNames;
    this.apps = apps;
    this.isRemove = isRemove;
  }  

  /**
   * @see Runnable#run()
   */
  @Override
  public final void run() {
    ModelCallbacks current = null;
    if (task.model.listenerRef != null) {
      current = task.model.listenerRef.get();
    }
    // Only call back if this listener is still valid
    if (callback == current && current != null) {
      // isRemove is true only for a package-removal task. When it is false, apps is never empty,
      // because the task posts this runnable only when removed components exist.
      callback.setItemsWithFlag(packageNames, apps, isRemove);
    }
  }
}
