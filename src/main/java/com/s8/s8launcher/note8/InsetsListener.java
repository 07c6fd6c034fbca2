/*
 * Callback interface for views that pad their content by the system-bar insets they are given.
 */
package com.s8.s8launcher.note8;

import android.graphics.Rect;

/**
 * A view that keeps its content clear of the given insets (status and navigation bars).
 */
interface InsetsListener {
    void setContentInsets(Rect insets);
}
