/*
 * Turns a two-finger rotation on the workspace into one of two workspace gestures, chosen by the
 * net angle turned. onRotateStart must run before onRotateEnd, because the end compares against
 * the start angle stored then; between the two calls the workspace's touch state marks the gesture
 * as active.
 */
package com.s8.s8launcher.note8;

import com.s8.s8launcher.note8.gesture.RotateListenerAdapter;
import com.s8.s8launcher.note8.gesture.TwoFingerRotateDetector;

final class WorkspaceRotateGesture extends RotateListenerAdapter {
    final Workspace workspace;
    /**
     * Written only in onRotateStart and read in onRotateEnd, so it holds the previous gesture's
     * value if a start is skipped.
     */
    private float startAngle;
    private float endAngle;

    private WorkspaceRotateGesture(Workspace ws) {
        workspace = ws;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    WorkspaceRotateGesture(Workspace ws, byte b) {
        this(ws);
    }

        @Override
        public boolean onRotateStart(TwoFingerRotateDetector detector) {
            // Touch state 6 is the same value the scale and pinch listeners set. onRotateEnd
            // resets it to 0.
            workspace.touchState = 6;
            startAngle = detector.getStartAngle();
            return super.onRotateStart(detector);
        }

        @Override
        public boolean shouldRebase() {
            return true;
        }

        @Override
        public void onRotateEnd(TwoFingerRotateDetector detector) {
            workspace.touchState = 0;
            endAngle = detector.getCurrentAngle();
            // A net rotation over 15 triggers gesture 13, and one under -15 triggers gesture 12.
            // Exactly ±15 does nothing.
            if (endAngle - startAngle > 15) {
                workspace.performGesture(13);
            } else if (endAngle - startAngle < -15) {
                workspace.performGesture(12);
            }
            // The superclass is still told the gesture ended, whichever branch ran.
            super.onRotateEnd(detector);
        }

    }
