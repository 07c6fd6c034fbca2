/*
 * Draws a bitmap at its own size and is moved by translation. The registration point (where the
 * finger grabbed the item, in bitmap pixels) stays under the finger.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * The image of the dragged item that follows the finger in the DragLayer.
 */
final class DragView extends View {
    final Bitmap bitmap;
    final int registrationX;
    final int registrationY;

    DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs; the view is always the bitmap's size.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * Moves the image so that the point the finger took it by is under the finger.
     */
    void move(float x, float y) {
        // The view sits at the layer's top-left corner, so translation equals layer position. With
        // a finger at (300, 500) and registration (40, 40), the image's corner goes to (260, 460).
        setTranslationX(x - registrationX);
        setTranslationY(y - registrationY);
    }

    /**
     * Offset of the drop outline against the cell: none, the outline sits in its cell.
     */
    Point getVisualizeOffset() {
        // Callers must treat null as no offset.
        return null;
    }

    /**
     * The part of the image that shows the item: all of it.
     */
    Rect getDragRegion() {
        // Callers must treat null as the whole bitmap.
        return null;
    }
}
