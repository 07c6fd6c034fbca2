package com.s8.s8launcher.note8;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * FrameLayout that supports long press and registers with the DragLayer
 * 
 *
 */
public abstract class DragFrameLayout extends FrameLayout implements LongPressCancelable {

  /**
   * Touch helper to support long press
   */
  private LongPressHelper touchHelper = new LongPressHelper(this);
  
  /**
   * DragLayer
   */
  private DragLayer dragLayer;

  /**
   * @see FrameLayout#FrameLayout(Context)
   * @param context
   */
  public DragFrameLayout(Context context) {
    super(context);
    // get the Launcher's DragLayer
    dragLayer = ((Launcher)context).getDragLayer();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    boolean intercept = false;
    // Once the long press has fired, the rest of the gesture is intercepted so children do not
    // receive it, and the helper is cancelled so it cannot fire again.
    boolean hasPerformedLongPress = touchHelper.isLongPressTriggered();
    if (hasPerformedLongPress) {
      // long press already happened, intercept the rest of the gesture
      touchHelper.cancel();
      intercept = true;
    } else {
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchHelper.start();
        // This registers on ACTION_DOWN so the DragLayer knows which view owns the gesture.
        dragLayer.setTouchTarget(this);
        break;
      case MotionEvent.ACTION_UP:
        // fall through
      case MotionEvent.ACTION_CANCEL:
        touchHelper.cancel();
        break;
      }
    }
    return intercept;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_UP:
      // fall through
    case MotionEvent.ACTION_CANCEL:
      touchHelper.cancel();
      break;
    }
    // Returns false, so this view never consumes touches itself; it only cancels a pending long
    // press.
    return false;
  }

  @Override
  public void cancelLongPress() {
    super.cancelLongPress();
    touchHelper.cancel();
  }

  @Override
  public final void cancelPendingPress() {
    touchHelper.cancel();
  }

  @Override
  public int getDescendantFocusability() {
    // Children never take focus, so the frame is focused as a single unit.
    return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
  }
}
