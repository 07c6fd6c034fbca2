package com.s8.s8launcher.note8;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the home screen: a grid of countX x countY cells. Each child sits at its cell
 * (cellX, cellY) and covers spanX x spanY cells; the cells share the page's size evenly.
 */
public class CellLayout extends ViewGroup {
    int countX = 4;
    int countY = 5;
    /** The screen id of the desktop page (Workspace). */
    long screenId = -1;

    public CellLayout(Context context) {
        super(context);
        initDrag();
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrag();
    }

    void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    /**
     * Adds the item's view at its cell.
     */
    void addViewToCell(View child, int cellX, int cellY, int spanX, int spanY) {
        addView(child, new LayoutParams(cellX, cellY, spanX, spanY));
    }

    int getCellWidth() {
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / countX;
    }

    int getCellHeight() {
        return (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / countY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth * lp.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight * lp.spanY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!reorderAnimators.containsKey(lp)) {
                lp.x = getPaddingLeft() + lp.cellX * cellWidth;
                lp.y = getPaddingTop() + lp.cellY * cellHeight;
            }
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    // ---- drag and drop: reorder, drop outline, folder feedback ----

    final int[] tmpPoint = new int[2];
    float shakeDistance;
    final HashMap<View, CellShift> shakeAnimators = new HashMap<View, CellShift>();
    final HashMap<LayoutParams, Animator> reorderAnimators = new HashMap<LayoutParams, Animator>();
    /** Two drop outlines: the one showing fades in while the last one fades out. */
    final Rect[] outlineRects = new Rect[] { new Rect(-1, -1, -1, -1), new Rect(-1, -1, -1, -1) };
    final float[] outlineAlphas = new float[2];
    private final BitmapSource[] outlineBitmaps = new BitmapSource[] { new BitmapSource(), new BitmapSource() };
    private final ValueAnimator[] outlineAnimators = new ValueAnimator[2];
    private int outlineIndex;
    private final Paint outlinePaint = new Paint();
    private final int[] lastOutlineCell = new int[] { -1, -1 };
    /** Fade of the folder feedback ring, from 1 down to 0 (FeedbackFadeRunnable). */
    float fadeProgress;
    private ReorderManager reorderFeedback;
    /** The cells the children take while a drag passes (views moved aside), not yet stored. */
    private ReorderState tempState;

    private void initDrag() {
        setWillNotDraw(false);
        shakeDistance = 0.12f * getResources().getDisplayMetrics().density * 40;
        outlinePaint.setFilterBitmap(true);
    }

    float getChildScale() {
        return 1.0f;
    }

    void cellToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        result[0] = getPaddingLeft() + cellX * getCellWidth() + spanX * getCellWidth() / 2;
        result[1] = getPaddingTop() + cellY * getCellHeight() + spanY * getCellHeight() / 2;
    }

    /**
     * The cell for an item of spanX x spanY whose centre is at the pixel, kept inside the page.
     */
    int[] findNearestCell(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        int cellWidth = Math.max(1, getCellWidth());
        int cellHeight = Math.max(1, getCellHeight());
        int x = (int) Math.floor((pixelX - getPaddingLeft() - (spanX - 1) * cellWidth / 2.0f) / cellWidth);
        int y = (int) Math.floor((pixelY - getPaddingTop() - (spanY - 1) * cellHeight / 2.0f) / cellHeight);
        result[0] = Math.max(0, Math.min(x, countX - spanX));
        result[1] = Math.max(0, Math.min(y, countY - spanY));
        return result;
    }

    /**
     * The child whose cells (as they are now, moved aside or not) cover the cell, else null.
     */
    View getChildAtCell(int cellX, int cellY, View ignore) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == ignore) {
                continue;
            }
            CellSpan span = currentSpan(child);
            if (cellX >= span.x && cellX < span.x + span.spanX && cellY >= span.y && cellY < span.y + span.spanY) {
                return child;
            }
        }
        return null;
    }

    private CellSpan currentSpan(View child) {
        if (tempState != null && tempState.targets.containsKey(child)) {
            return (CellSpan) tempState.targets.get(child);
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        CellSpan span = new CellSpan(this);
        span.x = lp.cellX;
        span.y = lp.cellY;
        span.spanX = lp.spanX;
        span.spanY = lp.spanY;
        return span;
    }

    /**
     * Finds the cell for the dragged item (spanX x spanY, centre at the pixel) and moves the
     * children that are in the way to the nearest free cells (for the time of the drag; see
     * commitTempState). The cell goes into result and the span into resultSpan; when the items in
     * the way find no room, both are -1 and nothing moves.
     */
    int[] performReorder(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
                         View dragView, int[] result, int[] resultSpan, int mode) {
        result = findNearestCell(pixelX, pixelY, spanX, spanY, result);
        if (resultSpan == null) {
            resultSpan = new int[2];
        }
        boolean[][] occupied = new boolean[countX][countY];
        ArrayList<View> inTheWay = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == dragView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX < result[0] + spanX && lp.cellX + lp.spanX > result[0]
                    && lp.cellY < result[1] + spanY && lp.cellY + lp.spanY > result[1]) {
                if (!(child.getTag() instanceof ItemInfo)) {
                    // A view that is no item (the hotseat's all-apps button) keeps its cell.
                    revertTempState();
                    result[0] = result[1] = -1;
                    resultSpan[0] = resultSpan[1] = -1;
                    return result;
                }
                inTheWay.add(child);
            } else {
                markCells(occupied, lp.cellX, lp.cellY, lp.spanX, lp.spanY);
            }
        }
        markCells(occupied, result[0], result[1], spanX, spanY);
        ReorderState state = new ReorderState(this, (byte) 0);
        state.originX = result[0];
        state.originY = result[1];
        state.spanX = spanX;
        state.spanY = spanY;
        for (View child : inTheWay) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            CellSpan target = findNearestFree(occupied, lp.cellX, lp.cellY, lp.spanX, lp.spanY);
            if (target == null) {
                revertTempState();
                result[0] = result[1] = -1;
                resultSpan[0] = resultSpan[1] = -1;
                return result;
            }
            markCells(occupied, target.x, target.y, target.spanX, target.spanY);
            state.putTarget(child, target);
            state.changed = true;
        }
        // Views moved aside before but no longer in the way go back to their cells.
        if (tempState != null) {
            for (Object view : tempState.views) {
                if (!state.targets.containsKey(view)) {
                    View child = (View) view;
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    animateChildToCell(child, lp.cellX, lp.cellY);
                }
            }
        }
        for (Object view : state.views) {
            View child = (View) view;
            CellSpan target = (CellSpan) state.targets.get(child);
            CellSpan before = currentSpan(child);
            if (before.x != target.x || before.y != target.y) {
                new CellShift(this, child, target.x, target.y, before.x, before.y, target.spanX, target.spanY).startWobble();
                animateChildToCell(child, target.x, target.y);
            }
        }
        tempState = state;
        resultSpan[0] = spanX;
        resultSpan[1] = spanY;
        return result;
    }

    private void markCells(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = true;
                }
            }
        }
    }

    /**
     * The free area of spanX x spanY nearest to the cell, or null when there is none.
     */
    private CellSpan findNearestFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        CellSpan best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !occupied[i][j];
                    }
                }
                double distance = Math.hypot(x - cellX, y - cellY);
                if (free && distance < bestDistance) {
                    best = new CellSpan(this);
                    best.x = x;
                    best.y = y;
                    best.spanX = spanX;
                    best.spanY = spanY;
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    private void animateChildToCell(View child, int cellX, int cellY) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Animator running = reorderAnimators.get(lp);
        if (running != null) {
            running.cancel();
        }
        int endX = getPaddingLeft() + cellX * getCellWidth();
        int endY = getPaddingTop() + cellY * getCellHeight();
        lp.settled = false;
        ValueAnimator anim = AnimationHelper.createValueAnimator(new float[] { 0.0f, 1.0f });
        anim.setDuration(150);
        anim.addUpdateListener(new CellMoveUpdater(this, lp, lp.x, endX, lp.y, endY, child));
        anim.addListener(new CellMoveEndListener(this, lp, child));
        reorderAnimators.put(lp, anim);
        anim.start();
    }

    /**
     * The children moved aside go back to their own cells.
     */
    void revertTempState() {
        if (tempState == null) {
            return;
        }
        for (Object view : tempState.views) {
            View child = (View) view;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            animateChildToCell(child, lp.cellX, lp.cellY);
            CellShift shift = shakeAnimators.remove(child);
            if (shift != null) {
                shift.animateToRest();
            }
        }
        tempState = null;
    }

    /**
     * The cells the children were moved aside to become theirs: returns the moved children, whose
     * items the caller stores.
     */
    ArrayList<View> commitTempState() {
        ArrayList<View> moved = new ArrayList<View>();
        if (tempState == null) {
            return moved;
        }
        for (Object view : tempState.views) {
            View child = (View) view;
            CellSpan target = (CellSpan) tempState.targets.get(child);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.cellX = target.x;
            lp.cellY = target.y;
            CellShift shift = shakeAnimators.remove(child);
            if (shift != null) {
                shift.animateToRest();
            }
            moved.add(child);
        }
        tempState = null;
        requestLayout();
        return moved;
    }

    /**
     * Shows the outline of the dragged item at the cell where it would land; the last outline
     * fades out.
     */
    void visualizeDropLocation(View v, Bitmap dragOutline, int cellX, int cellY, int spanX, int spanY,
                               boolean resize, Point dragOffset, Rect dragRegion) {
        if (dragOutline == null || cellX < 0 || cellY < 0) {
            return;
        }
        if (lastOutlineCell[0] == cellX && lastOutlineCell[1] == cellY) {
            return;
        }
        lastOutlineCell[0] = cellX;
        lastOutlineCell[1] = cellY;
        int old = outlineIndex;
        outlineIndex = (outlineIndex + 1) % outlineRects.length;
        fadeOutline(old, 0.0f);
        int left = getPaddingLeft() + cellX * getCellWidth() + (spanX * getCellWidth() - dragOutline.getWidth()) / 2;
        int top = getPaddingTop() + cellY * getCellHeight();
        if (dragOffset != null) {
            left += dragOffset.x;
            top += dragOffset.y;
        }
        outlineRects[outlineIndex].set(left, top, left + dragOutline.getWidth(), top + dragOutline.getHeight());
        outlineBitmaps[outlineIndex].setValue(dragOutline);
        fadeOutline(outlineIndex, 0.5f);
    }

    private void fadeOutline(int index, float to) {
        if (outlineAnimators[index] != null) {
            outlineAnimators[index].cancel();
        }
        if (outlineBitmaps[index].getValue() == null) {
            return;
        }
        ValueAnimator anim = AnimationHelper.createValueAnimator(new float[] { outlineAlphas[index], to });
        anim.setDuration(to > 0 ? 150 : 300);
        anim.addUpdateListener(new OutlineAlphaUpdater(this, outlineBitmaps[index], index));
        anim.addListener(new OutlineFadeEndListener(this, outlineBitmaps[index]));
        outlineAnimators[index] = anim;
        anim.start();
    }

    void clearDragOutlines() {
        lastOutlineCell[0] = lastOutlineCell[1] = -1;
        for (int i = 0; i < outlineRects.length; i++) {
            fadeOutline(i, 0.0f);
        }
    }

    /**
     * Marks the cell of the icon a dragged icon hovers over (they would make a folder).
     */
    void showReorderFeedback(ReorderManager manager) {
        reorderFeedback = manager;
        fadeProgress = 1.0f;
        invalidate();
    }

    void hideReorderFeedback(ReorderManager manager) {
        if (reorderFeedback == manager) {
            post(new FeedbackFadeRunnable(this));
        }
    }

    /**
     * A folder over this page closed: its icon shows again.
     */
    void onLayoutChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < outlineRects.length; i++) {
            Bitmap b = (Bitmap) outlineBitmaps[i].getValue();
            if (b != null && outlineAlphas[i] > 0) {
                outlinePaint.setAlpha((int) (outlineAlphas[i] * 255));
                canvas.drawBitmap(b, null, outlineRects[i], outlinePaint);
            }
        }
        if (reorderFeedback != null && fadeProgress > 0) {
            cellToCenterPoint(reorderFeedback.cellX, reorderFeedback.cellY, 1, 1, tmpPoint);
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setColor(0xffffffff);
            ring.setAlpha((int) (fadeProgress * 120));
            canvas.drawCircle(tmpPoint[0], tmpPoint[1], Math.min(getCellWidth(), getCellHeight()) * 0.45f, ring);
        }
    }

    boolean isAreaFree(int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (getChildAtCell(x, y, null) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The first free area of spanX x spanY, row by row, or null. */
    int[] findFreeArea(int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isAreaFree(x, y, spanX, spanY)) {
                    return new int[] { x, y };
                }
            }
        }
        return null;
    }

    /**
     * The cell of a child; x and y are its position in pixels after layout.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int spanX;
        public int spanY;
        int x;
        int y;
        /** False while a reorder animation moves the child to its cell. */
        boolean settled = true;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }
    }
}
