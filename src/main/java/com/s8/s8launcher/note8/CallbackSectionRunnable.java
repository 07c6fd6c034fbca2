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
  final ArrayList list;
  
  /**
   * apps whose items were removed
   */
  final ArrayList list1;
  
  /**
   * true: remove
   * false: add
   */
  final boolean flag;
  
  /**
   * Constructor
   * 
   * @param task
   * @param callback
   * @param list
   * @param list1
   * @param flag
   */
  CallbackSectionRunnable(AppChangeTask task, ModelCallbacks callback, ArrayList list, ArrayList list1, boolean flag) {
    this.task = task;
    this.callback = callback;
    this.list = list;
    this.list1 = list1;
    this.flag = flag;
  }  

  /**
   * @see Runnable#run()
   */
  @Override
  public final void run() {
    ModelCallbacks current = null;
    if (task.model.listenerRef != null) {
      current = (ModelCallbacks) task.model.listenerRef.get();
    }
    // Only call back if this listener is still valid
    if (callback == current && current != null) {
      // flag is true only for a package-removal task. When it is false, list1 is never empty,
      // because the task posts this runnable only when removed components exist.
      callback.setItemsWithFlag(list, list1, flag);
    }
  }
}
