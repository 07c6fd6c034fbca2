/*
 * Handles a double tap for one ImmersiveLayout by removing that layout. It does this only when the
 * layout's launcher and that launcher's window manager are both present, and it reports every
 * double tap as consumed.
 */
package com.s8.s8launcher.note8.desktop;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
  final ImmersiveLayout controller;
  
  DoubleTapListener(ImmersiveLayout controller)
  {
    this.controller = controller;
  }
  
  @Override
  public final boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    if (controller.launcher == null || controller.launcher.getWindowManager() == null) {
      return true;
    }
    this.controller.removeLayout();
    
    return true;
  }
}
