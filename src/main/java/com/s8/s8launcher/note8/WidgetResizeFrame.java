/*
 * A plain View laid over a widget that turns drags on its right or bottom handle into new cell
 * spans. snapToWidget places and sizes it from the widget's CellLayout params. onTouchEvent
 * records the span on down and recomputes it on every move. A new span goes to both the widget's
 * params and the frame only when fits finds the cells free. On lift the params are copied into the
 * widget's ItemInfo, which is saved if it changed.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame drawn around a widget for resizing (item menu action 104): dragging its right or
 * bottom edge changes the widget's span by whole cells, as far as free cells allow. The new span
 * is stored when the finger lifts.
 */
final class WidgetResizeFrame extends View {
    final View widget;
    final CellLayout layout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp: the reach around each edge that starts a resize. A third of it is the radius of the
     * drawn handles.
     */
    private final int touchSize;
    private boolean resizeX;
    private boolean resizeY;
    private float downX;
    private float downY;
    private int startSpanX;
    private int startSpanY;

    WidgetResizeFrame(Context context, View widget, CellLayout layout) {
        super(context);
        this.widget = widget;
        this.layout = layout;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xff33b5e5);
        touchSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    /** Lays the frame over the widget (positions in the DragLayer). */
    void snapToWidget(DragLayer dragLayer) {
        int[] at = new int[2];
        int[] origin = new int[2];
        widget.getLocationInWindow(at);
        dragLayer.getLocationInWindow(origin);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        // The frame size is span times cell size; for example a 2 x 1 widget with 200 x 240 px
        // cells gives 400 x 240 px.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(lp.spanX * layout.getCellWidth(), lp.spanY * layout.getCellHeight());
        flp.leftMargin = at[0] - origin[0];
        flp.topMargin = at[1] - origin[1];
        setLayoutParams(flp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        canvas.drawCircle(getWidth(), getHeight() / 2.0f, touchSize / 3.0f, paint);
        canvas.drawCircle(getWidth() / 2.0f, getHeight(), touchSize / 3.0f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A down within touchSize of the right edge resizes the width, and one near the bottom
            // edge resizes the height; near the corner both are resized.
            resizeX = Math.abs(ev.getX() - getWidth()) < touchSize;
            resizeY = Math.abs(ev.getY() - getHeight()) < touchSize;
            downX = ev.getX();
            downY = ev.getY();
            startSpanX = lp.spanX;
            startSpanY = lp.spanY;
            // A down away from both edges is not taken, so the touch goes on to whatever lies
            // below.
            return resizeX || resizeY;
        case MotionEvent.ACTION_MOVE:
            int spanX = startSpanX;
            int spanY = startSpanY;
            if (resizeX) {
                // The span changes by the drag rounded to whole cells and never goes below 1.
                // max(1, cell width) keeps a zero cell width from making the step infinite. For
                // example, with 200 px cells a 260 px drag right gives round(1.3) = 1, so span 2
                // becomes 3.
                spanX = Math.max(1, startSpanX + Math.round((ev.getX() - downX) / Math.max(1, layout.getCellWidth())));
            }
            if (resizeY) {
                spanY = Math.max(1, startSpanY + Math.round((ev.getY() - downY) / Math.max(1, layout.getCellHeight())));
            }
            // Only a changed span that fits is applied. One that doesn't fit keeps the last good
            // span, so the widget stops at an occupied cell or at the grid edge.
            if ((spanX != lp.spanX || spanY != lp.spanY) && fits(lp, spanX, spanY)) {
                lp.spanX = spanX;
                lp.spanY = spanY;
                widget.requestLayout();
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) getLayoutParams();
                flp.width = spanX * layout.getCellWidth();
                flp.height = spanY * layout.getCellHeight();
                setLayoutParams(flp);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            ItemInfo info = (ItemInfo) widget.getTag();
            // Saved once per gesture and only when the span changed, because the moves only
            // touched the layout params.
            if (info.spanX != lp.spanX || info.spanY != lp.spanY) {
                info.spanX = lp.spanX;
                info.spanY = lp.spanY;
                LauncherModel.updateItemInDatabase(getContext(), info);
            }
            return true;
        }
        return false;
    }

    /** True when the cells of the new span are free (but for the widget's own). */
    private boolean fits(CellLayout.LayoutParams lp, int spanX, int spanY) {
        // The span must stay inside the grid: cellX 2 with spanX 3 on a 4-column grid would need
        // column 4, which doesn't exist.
        if (lp.cellX + spanX > layout.countX || lp.cellY + spanY > layout.countY) {
            return false;
        }
        for (int x = lp.cellX; x < lp.cellX + spanX; x++) {
            for (int y = lp.cellY; y < lp.cellY + spanY; y++) {
                // The widget is passed as the view to ignore, so its own cells never block it.
                if (layout.getChildAtCell(x, y, widget) != null) {
                    return false;
                }
            }
        }
        return true;
    }
}
