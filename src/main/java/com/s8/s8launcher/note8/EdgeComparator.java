/*
 * Orders views by one side of their CellSpan, read from the tracker's ReorderState targets, with
 * the side chosen by sortMode.
 */
package com.s8.s8launcher.note8;

import android.view.View;

import java.util.Comparator;

/**
 * 边界对比类
 *
 */
final class EdgeComparator implements Comparator {

    int sortMode; // 0、1：按右/下边界降序；其他：按左/上边界升序
    final CellEdges tracker;

    /**
     * 构造函数
     */
    EdgeComparator(CellEdges edges) {
        this.tracker = edges;
        this.sortMode = 0;
    }

    /**
     * 比较函数，根据 sortMode 返回result。
     */
    @Override
    public final int compare(Object obj1, Object obj2) {
        View view1 = (View) obj1;
        View view2 = (View) obj2;
        CellSpan span1 = (CellSpan) this.tracker.state.targets.get(view1);
        CellSpan span2 = (CellSpan) this.tracker.state.targets.get(view2);
        int result;
        // Mode 0 example: spans at x=0 width 2 and x=1 width 3 give 4-2=2, so the second view
        // sorts first. Every compared view needs a span in targets.
        switch (this.sortMode) {
            case 0:
                result = (span2.x + span2.spanX) - (span1.x + span1.spanX);
                break;
            case 1:
                result = (span2.y + span2.spanY) - (span1.y + span1.spanY);
                break;
            case 2:
                result = span1.x - span2.x;
                break;
            default:
                result = span1.y - span2.y;
                break;
        }
        return result;
    }
}
