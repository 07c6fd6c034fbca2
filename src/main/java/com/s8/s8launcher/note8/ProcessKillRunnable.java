/*
 * Kills the current process when run, and ignores the editor passed in.
 */
package com.s8.s8launcher.note8;

import android.os.Process;

final class ProcessKillRunnable implements Runnable
{
  ProcessKillRunnable(ItemIconEditor itemIconEditor)
  {
  }

  public final void run()
  {
    Process.killProcess(Process.myPid());
  }
}
