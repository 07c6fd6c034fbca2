/*
 * Measures the grid with an unbounded height so it reports the full height of all its rows.
 */
package com.s8.s8launcher.note8.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that does not scroll: it is as tall as all its rows, for use inside a list.
 */
public class UnSupportScrollGridView extends GridView {
    public UnSupportScrollGridView(Context context) {
        super(context);
    }

    public UnSupportScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a measure spec can carry in its size bits; with
        // AT_MOST, the grid sizes itself to all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
