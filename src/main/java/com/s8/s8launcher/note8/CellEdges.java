/*
 * For a group of views, finds on every row the leftmost and rightmost cell edge, and on every
 * column the top and bottom edge. Each view's CellSpan comes from the ReorderState targets map.
 * isAtEdge fills the array for the asked direction and reports whether a given view's span touches
 * that edge from outside. getBounds returns the rectangle enclosing the group. The view list is
 * copied once, while spans are read from state on each call.
 */
package com.s8.s8launcher.note8;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

/**
 * 
 * 单元格边界记录助手。
 * 
 * <br />该类根据传入的 ReorderState 的 targets 对四个方向的边界进行记录。
 *
 */
final class CellEdges {

    ReorderState state;// Reorder状态助手
    final CellLayout layout;
    ArrayList views;
    
    /**
     * Indexed by row y and holding x edges; -1 means no view of the group covers that row.
     */
    int rowLeft[];// 行左边界
    int rowRight[];// 行右边界
    boolean rowLeftValid, rowRightValid;// 是否需要重新计算行边界
    
    /**
     * Indexed by column x and holding y edges, with -1 for an uncovered column.
     */
    int colTop[];// 列上边界
    int colBottom[];// 列下边界
    boolean colTopValid, colBottomValid;// 是否需要重新计算列边界
    
    boolean boundsValid;// 是否需要重新计算边界矩形
    Rect bounds;// 边界矩形
    
    EdgeComparator comparator;
    
    // 构造函数：初始化若干数组并复位
    public CellEdges(CellLayout cellLayout, ArrayList views, ReorderState state) {
        this.layout = cellLayout;
        this.bounds = new Rect();
        this.rowLeft = new int[this.layout.countY];
        this.rowRight = new int[this.layout.countY];
        this.colTop = new int[this.layout.countX];
        this.colBottom = new int[this.layout.countX];
        this.comparator = new EdgeComparator(this);
        // Shallow copy, so later changes to the caller's list do not change the group.
        this.views = (ArrayList) views.clone();
        this.state = state;
        reset();
    }

    // 复位数组
    final void reset() {
        try {
            for (int i = 0; i < this.layout.countX; i++) {
                this.colTop[i] = -1;
                this.colBottom[i] = -1;
            }
            for (int i = 0; i < this.layout.countY; i++) {
                this.rowLeft[i] = -1;
                this.rowRight[i] = -1;
            }
        } catch (Exception e) {
        }
        this.rowLeftValid = true;
        this.rowRightValid = true;
        this.colBottomValid = true;
        this.colTopValid = true;
        this.boundsValid = true;
    }

    /**
     * 计算所有edge
     * <br /><br />
     * mode: 0 = rowLeft, 1 = colTop, 2 = rowRight, 3 = colBottom.
     */
    private void computeEdges(int mode, int[] edges) {
        try {
            int count = this.views.size();
            for (int i = 0; i < count; i++) {
                CellSpan span = (CellSpan) this.state.targets.get(this.views.get(i));
                int edge;
                switch (mode) {
                    case 0:
                        edge = span.x;
                        for (int j = span.y; j < span.y + span.spanY; j++) {
                            if (edge < edges[j] || edges[j] < 0) {
                                edges[j] = edge;
                            }
                        }
                        break;
                    case 1:
                        edge = span.y;
                        for (int j = span.x; j < span.x + span.spanX; j++) {
                            if (edge < edges[j] || edges[j] < 0) {
                                edges[j] = edge;
                            }
                        }
                        break;
                    case 2:
                        edge = span.x + span.spanX;
                        for (int j = span.y; j < span.y + span.spanY; j++) {
                            if (edge > edges[j]) {
                                edges[j] = edge;
                            }
                        }
                        break;
                    case 3:
                        edge = span.y + span.spanY;
                        for (int j = span.x; j < span.x + span.spanX; j++) {
                            if (edge > edges[j]) {
                                edges[j] = edge;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    // 返回该View的单元格在给定方向上是否与记录的边界相接
    final boolean isAtEdge(View view, int mode) {
        CellSpan span = (CellSpan) this.state.targets.get(view);
        int[] edges;
        switch (mode) {
            case 0:
                if (this.rowLeftValid) {
                    computeEdges(0, this.rowLeft);
                }
                edges = this.rowLeft;
                break;
            case 1:
                if (this.colTopValid) {
                    computeEdges(1, this.colTop);
                }
                edges = this.colTop;
                break;
            case 2:
                if (this.rowRightValid) {
                    computeEdges(2, this.rowRight);
                }
                edges = this.rowRight;
                break;
            default:
                if (this.colBottomValid) {
                    computeEdges(3, this.colBottom);
                }
                edges = this.colBottom;
                break;
        }
        switch (mode) {
            case 0:
                try {
                    for (int i = span.y; i < span.y + span.spanY; i++) {
                        if (edges[i] == span.x + span.spanX) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            case 1:
                try {
                    for (int i = span.x; i < span.x + span.spanX; i++) {
                        if (edges[i] == span.y + span.spanY) {
                            return true;
                        }
                    }
                } catch (Exception e2) {
                    return false;
                }
                return false;
            case 2:
                try {
                    for (int i = span.y; i < span.y + span.spanY; i++) {
                        if (edges[i] == span.x) {
                            return true;
                        }
                    }
                } catch (Exception e3) {
                    return false;
                }
                return false;
            case 3:
                try {
                    for (int i = span.x; i < span.x + span.spanX; i++) {
                        if (edges[i] == span.y) {
                            return true;
                        }
                    }
                } catch (Exception e4) {
                    return false;
                }
                return false;
            default:
                return false;
        }
    }
    
    // 获取所有View所占区域的边界矩形
    public final Rect getBounds() {
        if (this.boundsValid) {
            boolean firstView = true;
            for (View view : (ArrayList<View>) this.views) {
                CellSpan span = (CellSpan) this.state.targets.get(view);
                if (firstView) {
                    this.bounds.set(span.x, span.y, span.x + span.spanX, span.y + span.spanY);
                    firstView = false;
                } else {
                    this.bounds.union(span.x, span.y, span.x + span.spanX, span.y + span.spanY);
                }
            }
        }
        return this.bounds;
    }
}
