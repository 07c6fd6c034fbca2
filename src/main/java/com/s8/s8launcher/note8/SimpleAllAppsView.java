/*
 * Lays app cells out in pages of columns x rows, each page one view width to the right of the
 * last, and shows one page by scrolling. layoutApps rebuilds the cells from apps and sets their
 * checks from selectedApps, and onClick keeps selectedApps in step with each cell's check. A touch
 * becomes a swipe once it passes the touch slop, and the lift snaps to a page.
 */
package com.s8.s8launcher.note8;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The app picker's grid: pages of apps side by side (a swipe turns them), each app a checkable
 * label; the checked ones are selectedApps.
 */
public class SimpleAllAppsView extends ViewGroup implements View.OnClickListener {
    /**
     * Holds each checked component at most once. layoutApps reads it to preset the checks, so it
     * has to be filled before that call to preselect apps.
     */
    final ArrayList<ComponentName> selectedApps = new ArrayList<ComponentName>();
    final LauncherModel model;
    ArrayList apps;
    /**
     * Set from outside. setCurrentPage clamps to pageCount - 1, and with 0 pages every request
     * clamps to page 0.
     */
    int pageCount;
    private int pageSpacing;
    private int currentPage;
    private final int touchSlop;
    private float downX;
    private boolean swiping;

    public SimpleAllAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        model = AppCatalog.getInstance().getModel();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setPageSpacing(int spacing) {
        pageSpacing = spacing;
    }

    int getColumns() {
        // Large screens get 7 columns and 5 rows, so 35 cells per page. Other screens get 4
        // columns, with 4 rows in portrait (16 cells) or 3 rows in landscape (12 cells).
        return getResources().getBoolean(R.bool.is_large_screen) ? 7 : 4;
    }

    int getRows() {
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            return 5;
        }
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 4;
    }

    /** Makes one cell per app; the preselected ones start checked. */
    void layoutApps() {
        removeAllViews();
        for (int i = 0; i < apps.size(); i++) {
            AppInfo app = (AppInfo) apps.get(i);
            CheckableTextView cell = new CheckableTextView(getContext());
            Drawable icon = null;
            if (app.iconBitmap != null) {
                icon = new BitmapDrawable(getResources(), app.iconBitmap);
                int size = AppCatalog.getInstance().getGrid().getDeviceProfile().iconSizePx;
                icon.setBounds(0, 0, size, size);
            }
            cell.setCompoundDrawables(null, icon, null, null);
            cell.setText(app.title);
            cell.setTag(app);
            cell.setChecked(selectedApps.contains(app.componentName));
            cell.setOnClickListener(this);
            addView(cell);
        }
        requestLayout();
    }

    /** A tap has toggled the cell already; the selection follows it. */
    @Override
    public void onClick(View v) {
        ComponentName component = ((AppInfo) v.getTag()).componentName;
        // Removing first and adding back only when checked keeps each component in the list at
        // most once, whatever its earlier state.
        selectedApps.remove(component);
        if (((CheckableTextView) v).isChecked()) {
            selectedApps.add(component);
        }
    }

    int getCurrentPage() {
        return currentPage;
    }

    void setCurrentPage(int page) {
        // Clamps to 0 .. pageCount - 1, then scrolls to that page with no animation. For example,
        // page 5 with 3 pages gives page 2, which is scrollX 2160 on a 1080 px view.
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        scrollTo(currentPage * getWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every cell gets the same exact size, splitting the padded area evenly. For example, 1080
        // px wide with no padding and 4 columns gives 270 px cells; negative space is clamped to
        // 0.
        int cellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / getColumns());
        int cellHeight = Math.max(0, (height - getPaddingTop() - getPaddingBottom()) / getRows());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int columns = getColumns();
        int perPage = columns * getRows();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = i / perPage;
            // Cell i goes to page i / perPage, column (i % perPage) % columns and row (i %
            // perPage) / columns. On a 4 x 4 grid, cell 21 lands on page 1, column 1, row 1, so x
            // = width + paddingLeft + one cell width.
            int x = page * width + getPaddingLeft() + (i % perPage % columns) * child.getMeasuredWidth();
            int y = getPaddingTop() + (i % perPage / columns) * child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        scrollTo(currentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            swiping = true;
        }
        // Once a move passes the touch slop, the rest of the gesture is taken from the cells, so a
        // swipe never toggles a check.
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            float dx = ev.getX() - downX;
            // A move of more than a quarter of the width turns the page. On a 1080 px view, dx
            // -300 is past -270 and goes to the next page, dx +300 goes to the previous one, and
            // smaller moves snap back.
            setCurrentPage(dx < -getWidth() / 4 ? currentPage + 1 : (dx > getWidth() / 4 ? currentPage - 1 : currentPage));
            swiping = false;
        }
        return true;
    }
}
