/*
 * Returning false from onTouch leaves every event unconsumed, so the view's own click and
 * long-press handling still run.
 */
package com.s.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes no touch, so a touch on an icon of the card goes on to the card (its long press).
 */
final class PicksTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
