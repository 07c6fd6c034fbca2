/*
 * Callback that receives a finished fling as a direction code: 4 down, 3 up or 0 otherwise.
 */
package com.s8.s8launcher.note8.gesture;

public abstract interface FlingListener {
    public abstract void onFling(int paramInt);
}
