/*
 * When the folder-closing animation ends, tells the grid that held the folder icon to relayout,
 * takes the open folder view off the drag layer, clears the launcher's reference to it and shows
 * the folder icon again.
 */
package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animator listener for folder close animation.
 */
final class FolderCloseAnimListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final ViewGroup container;
    final FolderIcon folderIcon;

    FolderCloseAnimListener(Launcher launcher, ViewGroup container, FolderIcon folderIcon) {
        this.launcher = launcher;
        this.container = container;
        this.folderIcon = folderIcon;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (container != null) {
            // A container that is not itself a CellLayout is taken to sit two levels below one, so
            // its grandparent is notified instead.
            if (container instanceof CellLayout) {
                ((CellLayout) container).onLayoutChanged();
            } else {
                ViewGroup parent = (ViewGroup) container.getParent().getParent();
                if (parent != null && parent instanceof CellLayout) {
                    ((CellLayout) parent).onLayoutChanged();
                }
            }
            // The open folder lies in the DragLayer over the desktop (the Workspace holds only
            // its pages), so it is taken from there.
            launcher.getDragLayer().removeView(launcher.folderView);
            launcher.folderView = null;
            folderIcon.setVisibility(View.VISIBLE);
        }
    }
}
