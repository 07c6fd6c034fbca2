/*
 * Callback that receives the interpolated animation time, for example from FlipAnimation.
 */
package com.s8.s8launcher.note8.util;

public interface ProgressListener {
    void onProgress(float time);
}
