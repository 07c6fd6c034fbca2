/*
 * ListAdapter that passes the sidebar fragment's container list straight to the list view. Each
 * card is returned as is, and convertView is ignored.
 */
package com.example.slidingmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The rows of the sidebar list are the fragment's cards, in their order; each card is its own row.
 */
final class SidebarAdapter extends BaseAdapter {
    final SidebarFragment fragment;

    SidebarAdapter(SidebarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.containers.size();
    }

    @Override
    public final Object getItem(int position) {
        return fragment.containers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * One view type per card, with position as the type, so the list never offers one card's view
     * as convertView for another. Math.max keeps the count at least 1 for an empty list, as
     * BaseAdapter requires.
     */
    @Override
    public final int getViewTypeCount() {
        return Math.max(1, fragment.containers.size());
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each card is built once and returned every time, so its state survives scrolling.
        return (View) fragment.containers.get(position);
    }
}
