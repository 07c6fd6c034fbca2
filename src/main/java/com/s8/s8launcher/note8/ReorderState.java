/*
 * Holds one reorder attempt: each view's target CellSpan, a separate original span and the views
 * in the order added. It also keeps origin and span fields, of which only the spans are used here,
 * by area. CellEdges and EdgeComparator read the targets map.
 */
package com.s8.s8launcher.note8;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 重排状态类
 *
 */
final class ReorderState {

    final CellLayout layout;
    
    HashMap targets;// 键为View，值为CellSpan
    private HashMap originals;// 键为View，值为CellSpan
    
    ArrayList views;
    
    int originX;
    int originY;
    
    int spanX;// X 跨度
    int spanY;// Y 跨度
    
    boolean changed;
    
    private ReorderState(CellLayout cellLayout) {
        this.layout = cellLayout;
        this.targets = new HashMap();
        this.originals = new HashMap();
        this.views = new ArrayList();
        this.changed = false;
    }
    
    /**
     * The byte argument is ignored.
     */
    ReorderState(CellLayout cellLayout, byte b) {
        this(cellLayout);
    }
    
    /**
     * For every view, calls set on its target span with its original span; applyOriginals does the
     * reverse. Both need a span in each map for every key.
     */
    final void applyTargets() {
        for (View view : (Set<View>) this.targets.keySet()) {
            ((CellSpan) this.targets.get(view)).set((CellSpan) this.originals.get(view));
        }
    }
    
    final void applyOriginals() {
        for (View view : (Set<View>) this.originals.keySet()) {
            ((CellSpan) this.originals.get(view)).set((CellSpan) this.targets.get(view));
        }
    }
    
    /**
     * 记录View的目标位置，并为其新建一个原始位置对象
     */
    final void putTarget(View view, CellSpan cs) {
        // Putting the same view twice replaces its spans but appends it to views a second time.
        this.targets.put(view, cs);
        this.originals.put(view, new CellSpan(this.layout));
        this.views.add(view);
    }
    
    /**
     * e.g. spanX 2 and spanY 3 give 6.
     */
    final int area() {
        return this.spanX * this.spanY;
    }

    
    
}
