/*
 * Orders apps by the positions saved in the activity's entriesByKey, keyed by each app's flattened
 * component name. An app with no saved entry sorts after every saved one. The first time a
 * comparison meets such an app, it appends a new ShortcutEntry to activity.newEntries with a
 * position past maxOrder, and syncEntries later inserts those entries. Comparing therefore changes
 * shared activity state, and indexEntries must fill entriesByKey and maxOrder before sorting
 * starts.
 */
package com.example.draggablegridviewpager;

import com.s8.s8launcher.note8.AppInfo;
import com.s8.s8launcher.note8.data.ShortcutEntry;

import java.util.Comparator;
import java.util.Iterator;

final class DefaultOrderComparator implements Comparator {
    final DraggableGridViewPagerTestActivity activity;

    DefaultOrderComparator( DraggableGridViewPagerTestActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final int compare( Object o1, Object o2 ) {
        return compareByOrder( ( AppInfo ) o1, ( AppInfo ) o2 );
    }

    private int compareByOrder( AppInfo app1, AppInfo app2 ) {
        try {
            ShortcutEntry entry1 = ( ShortcutEntry ) activity.entriesByKey.get( app1.componentName.flattenToString() );
            ShortcutEntry entry2 = ( ShortcutEntry ) activity.entriesByKey.get( app2.componentName.flattenToString() );

            // An app without a saved position is queued once as a new entry
            if ( entry1 == null ) {
                ShortcutEntry newEntry = new ShortcutEntry();
                newEntry.title = app1.title.toString();
                newEntry.component = app1.componentName.flattenToString();
                // New positions continue after the highest saved one: with maxOrder 40 and two
                // entries already queued, this entry gets 43.
                newEntry.position = activity.maxOrder + activity.newEntries.size() + 1;
                // A sort compares one app many times, so the entry is queued only if its component
                // is not queued yet.
                for ( Iterator iterator = activity.newEntries.iterator(); iterator.hasNext(); ) {
                    ShortcutEntry entry = ( ShortcutEntry ) iterator.next();
                    if ( entry.component.equals( newEntry.component ) ) {
                        return entry2 == null ? 0 : 1;
                    }
                }

                activity.newEntries.add( newEntry );
                // An unsaved app sorts after the saved ones, as its new position does, and keeps
                // its place among the other unsaved ones.
                return entry2 == null ? 0 : 1;
            }
            // Mirrors the branch above for the second app, and returns -1 so the saved first app
            // sorts ahead.
            if ( entry2 == null ) {
                ShortcutEntry newEntry = new ShortcutEntry();
                newEntry.title = app2.title.toString();
                newEntry.component = app2.componentName.flattenToString();
                newEntry.position = activity.maxOrder + activity.newEntries.size() + 1;
                for ( Iterator iterator = activity.newEntries.iterator(); iterator.hasNext(); ) {
                    ShortcutEntry entry = ( ShortcutEntry ) iterator.next();
                    if ( entry.component.equals( newEntry.component ) ) {
                        return -1;
                    }
                }
                activity.newEntries.add( newEntry );
                return -1;
            }
            return Integer.compare( entry1.position, entry2.position );
        }
        catch ( Exception e ) {
            // Any exception makes the pair compare equal, so the sort still completes.
            return 0;
        }
    }
}
