package com.s8.s8launcher.note8;

import android.animation.TimeInterpolator;

/**
 * Goes back a little before going forward; tension says how far.
 */
class BackInterpolator implements TimeInterpolator {
    private final float tension;

    BackInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float t) {
        return t * t * ((tension + 1) * t - tension);
    }
}
