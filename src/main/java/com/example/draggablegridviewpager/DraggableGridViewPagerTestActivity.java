/*
 * Lets the user order the launcher's app grid by hand and saves that order to ShortcutDatabase.
 * onCreate copies and filters the model's app list. With no saved entries, it sorts the list by
 * name and builds an entry for every app. Otherwise it indexes the saved entries, sorts by them
 * with DefaultOrderComparator and inserts the entries queued for apps that had none. The grid's
 * adapter and listeners then read and change the shared fields apps, entriesByKey, newEntries and
 * movedEntries, which SaveClickListener writes to the database, and onDestroy empties those
 * collections.
 */
package com.example.draggablegridviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.s8.s8launcher.note8.AppCatalog;
import com.s8.s8launcher.note8.AppInfo;
import com.s8.s8launcher.note8.Launcher;
import com.s8.s8launcher.note8.LauncherModel;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.data.ShortcutDatabase;
import com.s8.s8launcher.note8.data.ShortcutEntry;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DraggableGridViewPagerTestActivity extends Activity {
    private DraggableGridViewPager gridView;
    boolean firstRun = false;
    ArrayList apps;
    AppGridAdapter adapter;
    Drawable defaultIcon;
    private int maxId = 0;
    int maxOrder = 0;
    ShortcutDatabase database;
    List newEntries;
    List movedEntries;
    List removedEntries;
    HashMap entriesByKey;
    LauncherModel model;

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_app_order );
        getActionBar().setTitle( R.string.sort_custom );
        AppCatalog catalog = AppCatalog.getInstance();
        model = catalog.getModel();
        // The model's list is cloned, so filtering, sorting and dragging here reorder only the
        // copy, not the model's list.
        apps = ( ArrayList ) model.allApps.data.clone();
        Launcher.filterApps( this, apps );
        newEntries = new ArrayList();
        removedEntries = new ArrayList();
        movedEntries = new ArrayList();
        entriesByKey = new HashMap();
        defaultIcon = catalog.getIconCache().getDefaultIcon();
        database = ShortcutDatabase.getInstance( this );
        try {
            List entries = database.getEntries();
            // An empty table means no custom order was ever saved: apps are sorted by name and
            // each gets a new entry at its index.
            if ( entries.size() == 0 ) {
                firstRun = true;
                Collections.sort( apps, LauncherModel.getAppNameComparator() );
                syncEntries( entries );
            } else {
                firstRun = false;
                // indexEntries must run before the sort, because DefaultOrderComparator reads
                // entriesByKey and maxOrder and queues entries for unsaved apps.
                indexEntries( entries );
                Collections.sort( apps, new DefaultOrderComparator( this ) );
                syncEntries( entries );
            }
        }
        catch ( Exception e ) {
        }
        // A failed database read or sort is swallowed above, and the grid is still set up with
        // whatever order apps holds.
        gridView = ( DraggableGridViewPager ) findViewById( R.id.app_order_grid );
        adapter = new AppGridAdapter( this , this );
        gridView.setAdapter( adapter );
        gridView.setOnPageChangeListener( new GridPageChangeListener( this ) );
        gridView.setOnItemClickListener( new GridItemClickListener( this ) );
        gridView.setOnItemLongClickListener( new GridItemLongClickListener( this ) );
        gridView.setOnItemMovedListener( new ItemMoveListener( this ) );
        Button cancelButton = ( Button ) findViewById( R.id.cancel );
        Button saveButton = ( Button ) findViewById( R.id.save );
        cancelButton.setOnClickListener( new CancelClickListener( this ) );
        saveButton.setOnClickListener( new SaveClickListener( this ) );
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume( this );
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
    }

    private void syncEntries( List entries ) {
        AppInfo appInfo;
        int appSize = apps.size();
        // On first run the entries stay in memory and in newEntries; SaveClickListener adds them
        // to the database when the user saves.
        if ( firstRun ) {
            for ( int i = 0; i < appSize; i++ ) {
                appInfo = ( AppInfo ) apps.get( i );
                ShortcutEntry shortcutEntry = new ShortcutEntry();
                shortcutEntry.title = appInfo.title.toString();
                shortcutEntry.component = appInfo.componentName.flattenToString();
                shortcutEntry.position = i;
                entriesByKey.put( shortcutEntry.component, shortcutEntry );
                newEntries.add( shortcutEntry );
            }
        }
        else {
            // Store the entries queued for apps that had no saved position yet
            if ( !newEntries.isEmpty() ) {
                if ( database == null ) {
                    database = ShortcutDatabase.getInstance( this );
                }
                if ( newEntries.size() > 0 ) {
                    for ( int i = 0; i < newEntries.size(); i++ ) {
                        ShortcutEntry shortcutEntry = ( ShortcutEntry ) newEntries.get( i );
                        // The second argument counts up from maxId + 1 for each queued entry; for
                        // example, with maxId 12 the entries get 13, 14 and so on.
                        long rowId = database.insertEntry( shortcutEntry, maxId + i + 1 );
                        // A result of -1 leaves the entry without an id and out of entriesByKey,
                        // and the clear below still drops it from the queue.
                        if ( rowId != -1 ) {
                            shortcutEntry.id = ( int ) rowId;
                            entriesByKey.put( shortcutEntry.component, shortcutEntry );
                        }
                    }
                    // Clearing the queue here keeps SaveClickListener from adding these entries a
                    // second time.
                    newEntries.clear();
                }
            }
        }
    }

    private void indexEntries( List entries ) {
        entriesByKey.clear();
        for ( Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            ShortcutEntry shortcutEntry = ( ShortcutEntry ) iterator.next();
            entriesByKey.put( shortcutEntry.component, shortcutEntry );
            // maxOrder and maxId start at 0, so they end at the largest saved position and id, or
            // stay 0 if every value is lower.
            maxOrder = shortcutEntry.position > maxOrder ? shortcutEntry.position : maxOrder;
            maxId = shortcutEntry.id > maxId ? shortcutEntry.id : maxId;
        }
    }

    @Override
    protected void onDestroy() {
        entriesByKey.clear();
        newEntries.clear();
        movedEntries.clear();
        removedEntries.clear();
        super.onDestroy();
    }

    /**
     * The screen is started with startActivity, so the RESULT_OK set on save is not delivered back
     * through this path.
     */
    public static void launch( final Context context ) {
        Intent intent = new Intent( context, DraggableGridViewPagerTestActivity.class );
        context.startActivity( intent );
    }
}
