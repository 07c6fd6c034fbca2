/*
 * Callbacks from TwoFingerRotateDetector. onRotateStart's result arms tracking, shouldRebase lets
 * a move become the new start, and onRotateEnd ends the gesture.
 */
package com.s8.s8launcher.note8.gesture;

public abstract interface RotateListener {
    public abstract void onRotateEnd(TwoFingerRotateDetector detector);

    public abstract boolean onRotateStart(TwoFingerRotateDetector detector);

    public abstract boolean shouldRebase();
}
