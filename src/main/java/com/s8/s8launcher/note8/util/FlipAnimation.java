/*
 * Flips a view half a turn around the Y axis for 800 ms, pushing it away from the camera at
 * mid-turn. initialize must run before applyTransformation, because it creates the Camera that
 * applyTransformation uses. An optional ProgressListener gets the interpolated time on each frame
 * until the first frame past the halfway point. After that it is silenced through the public
 * triggered flag.
 */
package com.s8.s8launcher.note8.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {

    private Camera camera;
    private final float pivotX;
    private final float pivotY;

    private final boolean clockwise;
    public boolean triggered = true;
    private ProgressListener listener;

    public FlipAnimation(float x, float y) {
        pivotX = x;
        pivotY = y;
        clockwise = true;

        setDuration(800);
    }

    @Override
    public final void initialize(int width, int height,
            int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void applyTransformation(float time, Transformation t) {
        float fromDegrees;
        float toDegrees;
        // The check and the reset of triggered happen under the object's lock. If time is 0.2,
        // 0.45, then 0.6, the listener hears all three, and from then on it hears nothing until
        // triggered is set back to true.
        if (listener != null) {
            synchronized (this) {
                if (triggered) {
                    if (time > .5f) {
                        triggered = false;
                    }
                    listener.onProgress(time);
                }
            }
        }
        if (clockwise) {
            fromDegrees = 0;
            toDegrees = 180;
        } else {
            if (!clockwise) {
                fromDegrees = 360;
                toDegrees = 180;
            } else {
                fromDegrees = 0;
                toDegrees = 0;
            }
        }
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * time;
        final float centerX = pivotX;
        final float centerY = pivotY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        // Depth is 0 at time 0 and time 1 and peaks at 155 at time 0.5. For example, time 0.25
        // gives 310 × 0.25 = 77.5. The positive z translation makes the view shrink toward the
        // middle of the flip.
        final float depth = 310.0f * (0.5f - Math.abs(time - 0.5f));

        camera.translate(0.0f, 0.0f, depth);
        // The second half is shifted by -180 degrees so the view is never drawn back to front. At
        // time 0.75, degrees is 135 and the rotation is -45; at time 1 it is 0.
        final float mutatedDegrees = (time > 0.5f) ? degrees - 180 : degrees;
        camera.rotateY(mutatedDegrees);
        camera.getMatrix(matrix);

        camera.restore();

        // Moving the pivot to the origin before the camera matrix and back after it makes the
        // rotation turn about (pivotX, pivotY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
