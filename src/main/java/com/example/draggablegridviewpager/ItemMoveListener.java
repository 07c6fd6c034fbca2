/*
 * Keeps the saved positions in step with a drag in the grid. When an item moves, the dragged app's
 * entry takes the target index, and every entry between the two indices shifts one place toward
 * the gap the dragged item left. Each changed entry is appended to activity.movedEntries for
 * SaveClickListener to write. The shifts read the apps list before it is reordered, so the indices
 * still refer to the old order; the list is reordered only at the end.
 */
package com.example.draggablegridviewpager;

import com.s8.s8launcher.note8.AppInfo;
import com.s8.s8launcher.note8.data.ShortcutEntry;

final class ItemMoveListener implements OnItemMovedListener {
    final DraggableGridViewPagerTestActivity activity;

    ItemMoveListener( DraggableGridViewPagerTestActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onItemMoved( int fromPosition, int toPosition ) {
        ShortcutEntry originalEntry;
        if ( activity.adapter != null ) {
            AppInfo draggingApp = activity.adapter.getAppAt( fromPosition );
            String componentString = draggingApp.componentName.flattenToString();
            originalEntry = ( ShortcutEntry ) activity.entriesByKey.get( componentString );
            if ( originalEntry != null ) {
                originalEntry.position = toPosition;
                // Entries in movedEntries are the same objects as those in entriesByKey, so an
                // entry added in several drags carries its latest position.
                activity.movedEntries.add( originalEntry );
            }
            // Shift the saved positions of the items between the old and the new index
            if ( fromPosition > toPosition ) {
                // Moving from 5 to 2 shifts the apps at 4, 3 and 2 to positions 5, 4 and 3.
                for ( int i = fromPosition - 1; i > toPosition - 1; i-- ) {
                    AppInfo app = activity.adapter.getAppAt( i );
                    String component = app.componentName.flattenToString();
                    ShortcutEntry itemEntry = ( ShortcutEntry ) activity.entriesByKey.get( component );
                    if ( itemEntry != null ) {
                        itemEntry.position = i + 1;
                        activity.movedEntries.add( itemEntry );
                    }
                }
            } else {
                // Moving from 2 to 5 shifts the apps at 3, 4 and 5 to positions 2, 3 and 4.
                for ( int i = fromPosition + 1; i < toPosition + 1; i++ ) {
                    AppInfo app = activity.adapter.getAppAt( i );
                    String component = app.componentName.flattenToString();
                    ShortcutEntry itemEntry = ( ShortcutEntry ) activity.entriesByKey.get( component );
                    if ( itemEntry != null ) {
                        itemEntry.position = i - 1;
                        activity.movedEntries.add( itemEntry );
                    }
                }
            }
            activity.adapter.setNotifyOnChange( false );
            // Removing the app and inserting it at toPosition moves it in the shared list, and
            // notifyDataSetChanged then redraws the grid from that list.
            activity.adapter.removeItem( draggingApp );
            activity.adapter.insertItem( draggingApp, toPosition );
            activity.adapter.notifyDataSetChanged();
        }
    }
}
