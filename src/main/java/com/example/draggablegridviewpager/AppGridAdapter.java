/*
 * Adapts the activity's shared apps list to cells of the draggable grid. The adapter keeps no list
 * of its own: the superclass gets a null list, and getCount, getItem, insert and remove all go to
 * activity.apps. Reads and edits from the grid and from ItemMoveListener therefore act on the same
 * list the activity sorted. getView reuses or inflates a cell, fills its title and icon from the
 * AppInfo at that index, and tags the cell with it.
 */
package com.example.draggablegridviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.AppInfo;

import com.s8.s8launcher.note8.R;
import java.util.List;

final class AppGridAdapter extends ArrayAdapter {
    final DraggableGridViewPagerTestActivity activity;
    private int layoutId = R.layout.app_grid_item;

    @Override
    public final Object getItem( int itemIndex ) {
        return getAppAt( itemIndex );
    }

    @Override
    public final void insert( Object obj, int position ) {
        insertItem( ( AppInfo ) obj, position );
    }

    @Override
    public final void remove( Object obj ) {
        removeItem( ( AppInfo ) obj );
    }

    public AppGridAdapter( DraggableGridViewPagerTestActivity activity, Context context ) {
        // Passing a null list leaves ArrayAdapter's own storage unused; the overrides below read
        // the activity's list instead.
        super( context, R.layout.app_grid_item, (List) null );
        this.activity = activity;
    }

    public final void insertItem( AppInfo app, int index ) {
        activity.apps.add( index, app );
    }

    public final void removeItem( AppInfo app ) {
        activity.apps.remove( app );
    }

    public final AppInfo getAppAt( int i ) {
        return ( AppInfo ) activity.apps.get( i );
    }

    @Override
    public final int getCount() {
        // A null apps list counts as empty, so the grid shows no cells until the list exists.
        return activity.apps != null ? activity.apps.size() : 0;
    }

    @Override
    public final View getView( int index, View cell, ViewGroup parent ) {
        ImageView imageView;
        TextView textView;
        View itemView = cell;
        if ( itemView == null ) {
            itemView = activity.getLayoutInflater().inflate( layoutId, parent, false );
        }
        if ( activity.apps != null ) {
            AppInfo appInfo = ( AppInfo ) activity.apps.get( index );
            imageView = ( ImageView ) itemView.findViewById( R.id.app_grid_item_icon );
            textView = ( TextView ) itemView.findViewById( R.id.app_grid_item_title );
            textView.setText( appInfo.title );
            // A missing or recycled bitmap cannot be drawn, so the activity's default icon is
            // shown instead.
            if ( appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled() ) {
                imageView.setImageBitmap( appInfo.iconBitmap );
            } else {
                imageView.setImageDrawable( activity.defaultIcon );
            }
            // The tag carries the bound AppInfo, so the app behind a view can be read back from
            // the view itself.
            itemView.setTag( appInfo );
        }

        return itemView;
    }
}
