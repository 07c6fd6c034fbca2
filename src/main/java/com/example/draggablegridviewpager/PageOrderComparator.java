/*
 * Orders apps by the custom positions in ShortcutDatabase, which are read once when the comparator
 * is built. The constructor loads every saved entry into orderMap, keyed by component string. If
 * there are no saved entries at all, compare falls back to the launcher's name comparator.
 * Otherwise apps are compared by saved position, and apps missing from the map come after those
 * that are present.
 */
package com.example.draggablegridviewpager;

import android.content.Context;

import com.s8.s8launcher.note8.AppInfo;
import com.s8.s8launcher.note8.LauncherModel;
import com.s8.s8launcher.note8.data.ShortcutDatabase;
import com.s8.s8launcher.note8.data.ShortcutEntry;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PageOrderComparator implements Comparator {
    private boolean useDefaultOrder;
    HashMap orderMap;

    @Override
    public final int compare( Object appInfo1, Object appInfo2 ) {
        ShortcutEntry entry1;
        ShortcutEntry entry2;
        AppInfo app1 = ( AppInfo ) appInfo1;AppInfo app2 = ( AppInfo ) appInfo2;
        if ( useDefaultOrder ) {
            return LauncherModel.getAppNameComparator().compare( app1, app2 );
        }
        // Apps with no saved entry sort after apps that have one, and keep their order among
        // themselves.
        if ( orderMap.get( app1.componentName.flattenToString() ) == null ) {
            return orderMap.get( app2.componentName.flattenToString() ) == null ? 0 : 1;
        }
        if ( orderMap.get( app2.componentName.flattenToString() ) == null ) {
            return -1;
        }
        entry1 = ( ShortcutEntry ) orderMap.get( app1.componentName.flattenToString() );
        entry2 = ( ShortcutEntry ) orderMap.get( app2.componentName.flattenToString() );
        // Integer.compare avoids the overflow that subtracting two positions could cause.
        return Integer.compare( entry1.position, entry2.position );
    }

    public PageOrderComparator( Context context ) {
        ShortcutDatabase database = ShortcutDatabase.getInstance( context );
        orderMap = new HashMap();
        List shortcutEntries = database.getEntries();
        // An empty table means no custom order exists, so compare uses name order rather than an
        // empty map.
        if ( shortcutEntries.size() == 0 ) {
            useDefaultOrder = true;
        } else {
            useDefaultOrder = false;
        }
        for ( Iterator iterator = shortcutEntries.iterator(); iterator.hasNext(); ) {
            ShortcutEntry shortcutEntry = ( ShortcutEntry ) iterator.next();
            // A repeated component replaces the earlier entry, so the last one read wins.
            orderMap.put( shortcutEntry.component, shortcutEntry );
        }
    }
}
