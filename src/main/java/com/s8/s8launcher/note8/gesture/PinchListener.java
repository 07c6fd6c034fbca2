/*
 * Callbacks from PinchDetector. onPinchStart's result arms tracking, shouldRebase allows
 * restarting from the current move, and onPinchEnd closes the gesture.
 */
package com.s8.s8launcher.note8.gesture;

public abstract interface PinchListener {
    public abstract void onPinchEnd(PinchDetector detector);

    public abstract boolean onPinchStart(PinchDetector detector);

    public abstract boolean shouldRebase();
}
