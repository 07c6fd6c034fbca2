/*
 * Saves the arranged order and closes the screen. Queued new entries are added to the database and
 * moved entries are updated, and both lists are cleared. The order is then marked as changed and
 * the app sort mode is set to 3. Finally the activity finishes with RESULT_OK.
 */
package com.example.draggablegridviewpager;

import android.app.Activity;
import android.view.View;

import com.s8.s8launcher.note8.data.ShortcutDatabase;
import com.s8.s8launcher.note8.data.ShortcutEntry;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import java.util.Iterator;

final class SaveClickListener implements View.OnClickListener {
    final DraggableGridViewPagerTestActivity activity;

    SaveClickListener( DraggableGridViewPagerTestActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view ) {
        if ( activity.database == null ) {
            activity.database = ShortcutDatabase.getInstance( activity);
        }
        if ( activity.newEntries.size() > 0 ) {
            ShortcutEntry item;
            // The add call sits in the loop's update clause, so it runs after each item is read,
            // once per entry.
            for ( Iterator iterator = activity.newEntries.iterator(); iterator.hasNext(); activity.database.addEntry( item ) ) {
                item = ( ShortcutEntry ) iterator.next();
            }
            activity.newEntries.clear();
        }
        if ( activity.movedEntries.size() > 0 ) {
            ShortcutEntry item;
            // An entry moved in several drags appears several times, and each update writes its
            // current, latest position.
            for ( Iterator iterator = activity.movedEntries.iterator(); iterator.hasNext(); activity.database.updateEntry( item ) ) {
                item = ( ShortcutEntry ) iterator.next();
            }

            activity.movedEntries.clear();
        }
        AppSettings.markAppOrderChanged( activity);
        AppSettings.setAppSortMode( activity, 3 );
        activity.setResult( Activity.RESULT_OK );
        activity.finish();
    }
}
