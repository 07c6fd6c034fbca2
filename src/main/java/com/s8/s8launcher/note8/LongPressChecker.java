/*
 * Runs after the long-press delay and fires the long click only while the view has a parent,
 * window focus and no earlier trigger. A handled click clears the pressed state and marks the
 * helper, and exceptions are ignored.
 */
package com.s8.s8launcher.note8;

/**
 * longClick检测器。
 */
final class LongPressChecker implements Runnable {
    final LongPressHelper helper;

    LongPressChecker(LongPressHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        if (this.helper.view.getParent() != null && this.helper.view.hasWindowFocus() && !this.helper.longPressTriggered) {
            try {
                if (this.helper.view.performLongClick()) {
                    this.helper.view.setPressed(false);
                    this.helper.longPressTriggered = true;
                }
            } catch (Exception e) {
            }
        }
    }
}
