/*
 * Handles a double tap on the workspace. When double tap is enabled, it picks one of three
 * outcomes: the configured gesture 7, action 7 run directly through GestureActions, or the gesture
 * settings screen.
 */
package com.s8.s8launcher.note8;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.setting.pref.GestureAndButtonsPrefActivity;
import com.s8.s8launcher.note8.util.GestureActions;

final class WorkspaceDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final Workspace workspace;
    WorkspaceDoubleTapListener(Workspace ws) {
        workspace = ws;
    }
    @Override
    public boolean onDoubleTap(MotionEvent e) {


        // With double tap disabled on the workspace, only the default handling runs.
        if(!workspace.doubleTapEnabled) {
            return super.onDoubleTap(e);
        }


        // The app setting is checked before the static lock flag. When neither is on, the gesture
        // and buttons settings screen is opened.
        if (AppSettings.isDoubleTapActionEnabled(Workspace.launcher)) {
            workspace.performGesture(7);
        } else if (Workspace.doubleTapLockEnabled) {
            GestureActions.performAction(7, workspace.getContext(), Workspace.launcher,
                    workspace);
        } else {
            GestureAndButtonsPrefActivity
                    .openSettings(Workspace.launcher);
        }
        // Every path returns the default result, so this listener never changes whether the tap
        // counts as consumed.
        return super.onDoubleTap(e);
    }

}
