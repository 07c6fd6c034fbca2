package com.example.draggablegridviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Stand-in for the vendored draggable paged grid (a small working replacement): the adapter's
 * views in pages of 4 x 4 cells side by side. A long press picks a cell up; where the finger
 * lifts it goes, and the OnItemMovedListener hears (from, to). A swipe without a picked cell
 * turns the page.
 */
public class DraggableGridViewPager extends ViewGroup {
    public static final int COLUMNS = 4;
    public static final int ROWS = 4;

    /** The page changes of the grid. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private ListAdapter adapter;
    private OnPageChangeListener pageChangeListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private OnItemMovedListener itemMovedListener;
    private int currentPage;
    private int dragIndex = -1;
    private float downX;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        itemMovedListener = listener;
    }

    public int getCurrentItem() {
        return currentPage;
    }

    public void setCurrentItem(int page) {
        int pages = Math.max(1, (getChildCount() + COLUMNS * ROWS - 1) / (COLUMNS * ROWS));
        currentPage = Math.max(0, Math.min(page, pages - 1));
        scrollTo(currentPage * getWidth(), 0);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(currentPage);
        }
    }

    private void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View cell = adapter.getView(i, null, this);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
            cell.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dragIndex = position;
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(null, v, position, position);
                    }
                    return true;
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    /** The cell index under a point of this view. */
    public int positionAt(float x, float y) {
        int cellWidth = getWidth() / COLUMNS;
        int cellHeight = getHeight() / ROWS;
        int column = Math.max(0, Math.min(COLUMNS - 1, (int) x / Math.max(1, cellWidth)));
        int row = Math.max(0, Math.min(ROWS - 1, (int) y / Math.max(1, cellHeight)));
        int index = currentPage * COLUMNS * ROWS + row * COLUMNS + column;
        return Math.min(index, getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return dragIndex >= 0 || (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 8);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            if (dragIndex >= 0) {
                int to = positionAt(ev.getX(), ev.getY());
                int from = dragIndex;
                dragIndex = -1;
                if (to != from && itemMovedListener != null) {
                    itemMovedListener.onItemMoved(from, to);
                }
            } else {
                float dx = ev.getX() - downX;
                if (dx < -getWidth() / 4) {
                    setCurrentItem(currentPage + 1);
                } else if (dx > getWidth() / 4) {
                    setCurrentItem(currentPage - 1);
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragIndex = -1;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / COLUMNS;
        int cellHeight = (b - t) / ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            int page = i / (COLUMNS * ROWS);
            int inPage = i % (COLUMNS * ROWS);
            int x = page * width + (inPage % COLUMNS) * cellWidth;
            int y = (inPage / COLUMNS) * cellHeight;
            getChildAt(i).layout(x, y, x + cellWidth, y + cellHeight);
        }
        scrollTo(currentPage * width, 0);
    }
}
