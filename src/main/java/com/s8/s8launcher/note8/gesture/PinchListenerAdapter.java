/*
 * Default listener that accepts every pinch start, never rebases and ignores the end. Subclasses
 * override only the callbacks they need.
 */
package com.s8.s8launcher.note8.gesture;

public class PinchListenerAdapter implements PinchListener {
    public void onPinchEnd(PinchDetector paramPinchDetector) {
    }

    public boolean onPinchStart(PinchDetector paramPinchDetector) {
        return true;
    }

    public boolean shouldRebase() {
        return false;
    }
}
