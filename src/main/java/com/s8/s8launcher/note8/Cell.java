/*
 * Records one view placed in the cell layout with its grid position, spans and a timestamp; x and
 * y stay -1 until assigned.
 */
package com.s8.s8launcher.note8;

import android.view.View;

/**
 * 单元格。 <br />记录单元格中的View及其位置等信息。
 *
 */
final class Cell {
    View view;// [单元格]安放的组件
    int x = -1;// [单元格]在布局中的x位置
    int y = -1;// [单元格]在布局中的y位置
    int spanX;
    int spanY;
    long timestamp;

    @Override
    public final String toString() {
        return new StringBuilder("Cell[view=").append(this.view == null ? "null" : this.view.getClass()).append(", x=")
                .append(this.x).append(", y=").append(this.y).append("]").toString();
    }
}
