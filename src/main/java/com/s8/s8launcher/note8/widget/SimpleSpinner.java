/*
 * An ImageView that listens to its own clicks. Each click builds a fresh modal ListPopupWindow
 * over the adapter, anchored to the view. The popup's row clicks come back to onItemClick, which
 * closes the popup and passes the row to the listener. performItemClick and dismissPopup act on
 * the popup only while it shows.
 */
package com.s8.s8launcher.note8.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/**
 * A menu button: a tap opens its rows (WidgetItem) in a popup list; a picked row goes to the
 * MenuItemClickListener and closes the popup.
 */
public class SimpleSpinner extends ImageView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListAdapter adapter;
    private MenuItemClickListener menuItemClickListener;
    ListPopupWindow popup;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The field is replaced on every click, so it refers only to the latest popup.
        popup = new ListPopupWindow(getContext());
        popup.setAdapter(adapter);
        popup.setAnchorView(this);
        // Half the screen width, for example 540 px on a 1080 px screen.
        popup.setContentWidth(getResources().getDisplayMetrics().widthPixels / 2);
        popup.setModal(true);
        popup.setOnItemClickListener(this);
        popup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismissPopup();
        if (menuItemClickListener != null) {
            // The adapter's items must be WidgetItem instances, or this cast throws.
            menuItemClickListener.onMenuItemClick((WidgetItem) adapter.getItem(position));
        }
    }

    /** Picks a row of the open menu, as a tap on it does. */
    public boolean performItemClick(int position) {
        // Returns false when no popup was opened or it is closed, so callers can tell the pick did
        // not happen.
        return popup != null && popup.isShowing() && popup.performItemClick(position);
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
