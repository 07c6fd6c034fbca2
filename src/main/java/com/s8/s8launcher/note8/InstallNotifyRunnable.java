package com.s8.s8launcher.note8;

import android.content.Context;
import android.content.Intent;

import com.s8.s8launcher.note8.newrecommend.NewInstallNotifyService;

/**
 * New install notify
 *
 */
final class InstallNotifyRunnable implements Runnable {
  /**
   * outer task
   */
  final AppChangeTask task;
  
  /**
   * outside Context
   */
  final Context context;
  
  /**
   * outside target pkg
   */
  final String packageName;
  
  /**
   * Constructor
   * 
   * @param task
   * @param context
   * @param packageName
   */
  InstallNotifyRunnable(AppChangeTask task, Context context, String packageName) {
    this.task = task;
    this.context = context;
    this.packageName = packageName;
  }
  
  /**
   * @see Runnable#run()
   */
  @Override
  public final void run() {
    // The installed package is passed under "extra_pkg". This runnable is posted only if a
    // listener was live when the install was handled.
    Intent intent = new Intent(context, NewInstallNotifyService.class);
    intent.putExtra("extra_pkg", packageName);
    context.startService(intent);
  }
}
