/*
 * Pulls down the status bar from a posted task. It finds android.app.StatusBarManager by
 * reflection and calls its no-argument expand method on the launcher's "statusbar" system service,
 * after setting the launcher's systemUiVisibility to 1008. When the service is null, nothing
 * happens. Any reflection or invocation failure is printed, not thrown.
 */
package com.s8.s8launcher.note8.util;

import com.s8.s8launcher.note8.Launcher;

import java.lang.reflect.Method;

final class ExpandStatusBarTask implements Runnable {
   final Launcher launcher;

   ExpandStatusBarTask(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
      Class statusbarManager = null;
      Method expand = null;
      Object statusBarService = this.launcher.getSystemService("statusbar");

      try {
         statusbarManager = Class.forName("android.app.StatusBarManager");
         if(statusBarService != null) {
            this.launcher.systemUiVisibility = 1008;
            expand = statusbarManager.getDeclaredMethod("expand", new Class[0]);
            expand.invoke(statusBarService, new Object[0]);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
