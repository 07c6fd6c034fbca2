/*
 * Wraps a BackInterpolator built with 0.35 and mirrors it in both time and value, so its curve is
 * reversed end to end.
 */
package com.s8.s8launcher.note8;

import android.animation.TimeInterpolator;

final class ReverseOvershootInterpolator implements TimeInterpolator {
    private BackInterpolator interpolator;

    public ReverseOvershootInterpolator() {
        interpolator = new BackInterpolator(0.35F);
    }

    public final float getInterpolation(float input) {
        // Computes f(t) = 1 - g(1 - t). Input 0 therefore yields 1 - g(1), and input 1 yields 1 -
        // g(0).
        return 1.0F - interpolator.getInterpolation(1.0F - input);
    }
}
