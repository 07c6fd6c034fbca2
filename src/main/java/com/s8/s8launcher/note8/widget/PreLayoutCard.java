/*
 * Gives the draggable card a rounded, partly transparent background built in code.
 */
package com.s8.s8launcher.note8.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.s8.s8launcher.note8.DragFrameLayout;

/**
 * The in-app widget 8092 (WidgetHelper): an empty card that keeps a place on the desktop, with
 * the long-press of DragFrameLayout.
 */
public class PreLayoutCard extends DragFrameLayout {
    public PreLayoutCard(Context context) {
        super(context);
        GradientDrawable card = new GradientDrawable();
        card.setColor(0x55ffffff);
        // The 8 dp radius is scaled to pixels by screen density, so a density of 2 gives 16 px
        // corners.
        card.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(card);
    }
}
