/*
 * Keeps a reference to the receiver passed in, and does nothing when run.
 */
package com.s8.s8launcher.note8.util;

final class EmptyRunnable implements Runnable {
   final GoogleAnalyticsReceiver receiver;

   EmptyRunnable(GoogleAnalyticsReceiver receiver) {
      this.receiver = receiver;
   }

   public final void run() {
      ;
   }
}
