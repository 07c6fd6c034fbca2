package com.s8.s8launcher.note8;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root layer of the home screen (res/layout/launcher.xml): the desktop pages and the hotseat
 * lie in it.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called when the screen goes off. The layer holds no passing state (resize frames, drags)
     * yet; those come with desktop editing.
     */
    void resetState() {
    }
}
