/*
 * Callback receiving an int, a view and an object for an item.
 */
package com.s8.s8launcher.note8.widget;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(int i, View view, Object obj);
}
