/*
 * Turns a two-finger scale on the workspace into gestures. touchState is set to 6 when scaling
 * begins and back to 0 when it ends. At the end, the change in span selects gesture 6 for a spread
 * of more than 200 pixels or gesture 5 for a pinch of more than 200 pixels.
 */
package com.s8.s8launcher.note8;

import android.view.ScaleGestureDetector;

final class WorkspaceScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final Workspace workspace;

    private float startSpan;
    private float endSpan;

    private WorkspaceScaleListener(Workspace ws) {
        workspace = ws;
    }

    WorkspaceScaleListener(Workspace ws, byte b) {
        // The byte argument is ignored. This constructor only gives package code access to the
        // private one.
        this(ws);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        workspace.touchState = 6;
        startSpan = detector.getCurrentSpan();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        workspace.touchState = 0;
        endSpan = detector.getCurrentSpan();

        // Example: a start span of 300 and an end span of 550 is +250, which performs gesture 6. A
        // change of exactly 200 in either direction performs nothing.
        if( endSpan - startSpan > 200) {
            workspace.performGesture(6);
        } else if( startSpan - endSpan > 200 ) {
            workspace.performGesture(5);
        }
        super.onScaleEnd(detector);
    }
}
