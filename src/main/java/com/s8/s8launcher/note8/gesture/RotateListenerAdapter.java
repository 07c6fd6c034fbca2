/*
 * No-op listener that accepts every rotation start and never rebases. A subclass keeps these
 * defaults for any callback it does not override.
 */
package com.s8.s8launcher.note8.gesture;

public class RotateListenerAdapter implements RotateListener {
    public void onRotateEnd(TwoFingerRotateDetector paramTwoFingerRotateDetector) {
    }

    public boolean onRotateStart(TwoFingerRotateDetector paramTwoFingerRotateDetector) {
        return true;
    }

    public boolean shouldRebase() {
        return false;
    }
}
