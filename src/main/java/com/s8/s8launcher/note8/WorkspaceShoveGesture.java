/*
 * Detects a vertical shove by comparing the pinch center's Y at the start and at the end. A move
 * down of more than 200 runs gesture 11, and a move up of more than 200 runs gesture 10.
 * touchState is 6 while the pinch is active and is reset to 0 when it ends.
 */
package com.s8.s8launcher.note8;

import com.s8.s8launcher.note8.gesture.PinchDetector;
import com.s8.s8launcher.note8.gesture.PinchListenerAdapter;

final class WorkspaceShoveGesture extends PinchListenerAdapter {
    final Workspace workspace;

    private float startPosition;
    private float endPosition;

    private WorkspaceShoveGesture(Workspace ws) {
        workspace = ws;
    }

    WorkspaceShoveGesture(Workspace ws, byte b) {
        this(ws);
    }

    @Override
    public boolean onPinchStart(PinchDetector detector) {
        workspace.touchState = 6;
        startPosition = detector.getStartCenterY();
        return super.onPinchStart(detector);
    }

    @Override
    public boolean shouldRebase() {
        return true;
    }

    @Override
    public void onPinchEnd(PinchDetector detector) {
        workspace.touchState = 0;
        endPosition = detector.getCurrentCenterY();
        // Screen Y grows downward. An end of 700 after a start of 450 is +250, so it counts as a
        // downward shove and runs gesture 11.
        if( endPosition - startPosition > 200) {
            workspace.performGesture(11);
        } else if( endPosition - startPosition < -200) {
            workspace.performGesture(10);
        }
        super.onPinchEnd(detector);
    }

}
