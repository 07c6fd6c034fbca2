/*
 * An abstract FrameLayout with only a context constructor; a subclass supplies everything else.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A layout whose children follow animated values: it lays out again on every animation frame
 * (RelayoutOnAnimationListener).
 */
abstract class AnimatedLayout extends FrameLayout {
    AnimatedLayout(Context context) {
        super(context);
    }
}
