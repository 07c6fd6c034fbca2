/*
 * SimpleSpinner casts the picked adapter item to WidgetItem before calling this.
 */
package com.s8.s8launcher.note8.widget;

/**
 * Hears the row picked in a SimpleSpinner's menu.
 */
public interface MenuItemClickListener {
    void onMenuItemClick(WidgetItem item);
}
