/*
 * Callers use it to drop a view's own waiting long-press from outside.
 */
package com.s8.s8launcher.note8;

/**
 * A view with a long-press of its own that the DragLayer can call off when the finger moves.
 */
interface LongPressCancelable {
    void cancelPendingPress();
}
