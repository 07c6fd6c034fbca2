/*
 * Keeps the launcher's in-memory home screen. A sorted list of installed apps sits in allApps, and
 * the desktop pages, placed items and folders read from the favorites provider sit in static
 * collections guarded by bgLock. Provider writes and package-change work are queued on one shared
 * worker thread, so they run in the order they were posted; each write helper changes the provider
 * row first and then the static collections. startLoader fills everything on the caller's thread,
 * onReceive turns package broadcasts into AppChangeTask runs, and post hands results to the main
 * thread.
 */
package com.s8.s8launcher.note8;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import com.s.ad.AdManager;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The home screen's data: all apps from the PackageManager (allApps) and the desktop and hotseat
 * items from the provider (the static lists). It hears package installs, updates and removals
 * and runs an AppChangeTask for each on its worker thread; the screen hears back through
 * ModelCallbacks on the main thread.
 */
public class LauncherModel extends BroadcastReceiver {
    public static final HandlerThread workerThread = new HandlerThread("launcher-loader");

    static {
        workerThread.start();
    }

    /**
     * Built after the static block has started workerThread, because static fields and blocks run
     * in textual order and HandlerThread.getLooper gives null for a thread that was never started.
     */
    private static final Handler worker = new Handler(workerThread.getLooper());

    /**
     * Lock for every static collection below: the loader, the write tasks and the filters all hold
     * it while they read or change them.
     */
    static final Object bgLock = new Object();
    /** Desktop page ids in screen order. */
    public static final ArrayList<Long> workspaceScreens = new ArrayList<Long>();
    /** Items of the desktop (container -100) and the hotseat (container -101). */
    public static final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
    /**
     * Every loaded item by its row _id, including shortcuts inside folders and widgets. Folders
     * are also kept in foldersById.
     */
    public static final HashMap<Long, ItemInfo> itemsById = new HashMap<Long, ItemInfo>();
    /**
     * Folders by _id. findOrMakeFolder can create an entry before the folder's own row is read, so
     * a shortcut read first still finds its folder.
     */
    public static final HashMap<Long, FolderInfo> foldersById = new HashMap<Long, FolderInfo>();
    /**
     * The same folders in creation order; loadWorkspace builds folderMap from this list.
     */
    static final ArrayList<FolderInfo> folderList = new ArrayList<FolderInfo>();
    /** The drawer's folders (container -200), by id. */
    public static final HashMap<Long, FolderInfo> folderMap = new HashMap<Long, FolderInfo>();

    final AppCatalog appCatalog;
    public final AllAppsList allApps;
    /**
     * Bound to the main looper, so Runnables given to post run on the UI thread.
     */
    final Handler deferredHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so the model never keeps the screen's callbacks object alive; initialize swaps
     * it under bgLock.
     */
    WeakReference<ModelCallbacks> listenerRef;
    /** The applied theme's icon names by component (Launcher.applyTheme loads them). */
    final ComponentTypes componentTypes = new ComponentTypes();

    LauncherModel(AppCatalog catalog, IconCache iconCache) {
        appCatalog = catalog;
        allApps = new AllAppsList(iconCache);
    }

    public static Looper getWorkerLooper() {
        return workerThread.getLooper();
    }

    /** Runs r on the worker thread: at once when already there, else posted. */
    static void runOnWorkerThread(Runnable r) {
        // When the caller is already a worker task, running inline makes the work happen before
        // that caller continues, instead of queuing it behind the remaining tasks.
        if (Looper.myLooper() == workerThread.getLooper()) {
            r.run();
        } else {
            worker.post(r);
        }
    }

    public void initialize(ModelCallbacks callbacks) {
        synchronized (bgLock) {
            listenerRef = new WeakReference<ModelCallbacks>(callbacks);
        }
    }

    public void post(Runnable r) {
        deferredHandler.post(r);
    }

    /** Loads all apps and the saved desktop, on the calling thread. */
    public void startLoader(Context context) {
        // Apps are loaded and sorted by title before the desktop is read, all on whatever thread
        // calls startLoader.
        allApps.loadAll(context);
        Collections.sort(allApps.data, getAppNameComparator());
        loadWorkspace(context);
    }

    private void loadWorkspace(Context context) {
        // The ranked page order is read before bgLock is taken; pages that are found only through
        // items get appended after these in the row loop.
        TreeMap<Integer, Long> order = loadScreenOrder(context);
        synchronized (bgLock) {
            // Every collection is cleared first, so a reload rebuilds purely from the provider
            // rows.
            workspaceScreens.clear();
            workspaceItems.clear();
            itemsById.clear();
            foldersById.clear();
            folderList.clear();
            workspaceScreens.addAll(order.values());
            // The cursor is closed in the finally block even when reading a row throws.
            Cursor c = context.getContentResolver().query(FavoritesUris.favoritesUriNoNotify, null, null, null, null);
            try {
                while (c.moveToNext()) {
                    ItemInfo item;
                    int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                    long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                    // Item types 0 and 1 become ShortcutInfo, 2 a folder and 4 a widget holder.
                    // Any other type is skipped and never enters the collections.
                    if (itemType == 0 || itemType == 1) {
                        ShortcutInfo shortcut = new ShortcutInfo();
                        try {
                            // A row whose intent string cannot be parsed is dropped completely:
                            // continue skips the shared fields, itemsById and the container
                            // placement below.
                            shortcut.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                        } catch (URISyntaxException e) {
                            continue;
                        }
                        byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                        // A stored bitmap is used only with iconType 1 and a non-null blob;
                        // otherwise the shortcut takes no icon from the row.
                        if (c.getInt(c.getColumnIndexOrThrow("iconType")) == 1 && icon != null) {
                            shortcut.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                        }
                        item = shortcut;
                    } else if (itemType == 2) {
                        // The folder may already exist as a placeholder, made when one of its
                        // shortcuts came first. It is reused, so the contents gathered so far
                        // stay.
                        item = findOrMakeFolder(id);
                        // A custom folder icon (edit dialog): iconType 2 with the picture.
                        byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                        if (c.getInt(c.getColumnIndexOrThrow("iconType")) == 2 && icon != null) {
                            ((FolderInfo) item).useCustomIcon = true;
                            ((FolderInfo) item).customIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                        }
                    } else if (itemType == 4) {
                        ItemData widget = new ItemData();
                        widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
                        item = widget;
                    } else {
                        continue;
                    }
                    // The fields shared by every kind are filled here, after the type branch has
                    // chosen the object.
                    item.id = id;
                    item.itemType = itemType;
                    item.title = c.getString(c.getColumnIndexOrThrow("title"));
                    item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                    item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                    item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                    item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                    item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                    item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                    itemsById.put(id, item);
                    // Desktop (-100) and hotseat (-101) items go to workspaceItems. A desktop item
                    // on a page missing from the saved order adds that page: ranks for pages 3 and
                    // 5 plus an item on page 7 give pages [3, 5, 7].
                    if (item.container == -100 || item.container == -101) {
                        workspaceItems.add(item);
                        if (item.container == -100 && !workspaceScreens.contains(item.screenId)) {
                            workspaceScreens.add(item.screenId);
                        }
                    } else if (item instanceof ShortcutInfo) {
                        // A shortcut in any other container joins the folder with that id, made
                        // here if its row is not read yet. Folders and widgets outside the two
                        // containers stay only in itemsById.
                        findOrMakeFolder(item.container).contents.add((ShortcutInfo) item);
                    }
                }
            } finally {
                c.close();
            }
            // Rebuilt only after every row has been read, because a folder's own container is
            // known only once its row comes.
            folderMap.clear();
            for (FolderInfo folder : folderList) {
                if (folder.container == -200) {
                    folderMap.put(folder.id, folder);
                }
            }
        }
    }

    /**
     * Private and used only by loadWorkspace, which already holds bgLock; a new folder goes into
     * both foldersById and folderList.
     */
    private static FolderInfo findOrMakeFolder(long id) {
        FolderInfo folder = foldersById.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folder.id = id;
            foldersById.put(id, folder);
            folderList.add(folder);
        }
        return folder;
    }

    /** Package broadcasts: an install (1), update (2) or removal (3) runs on the worker thread. */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The package name is the scheme-specific part of the "package:NAME" data.
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // 0 means the broadcast is ignored.
        int op = 0;
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            op = 2;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // A removal marked EXTRA_REPLACING is ignored, and the ADDED that follows it with the
            // same flag becomes an update (2). An app upgrade therefore runs one update instead of
            // a removal followed by an install.
            op = replacing ? 0 : 3;
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            op = replacing ? 2 : 1;
        }
        if (op != 0) {
            // Each broadcast names one package, so the task gets a one-element array.
            runOnWorkerThread(new AppChangeTask(this, op, new String[]{packageName}));
        }
    }

    /** Places workspaceApps on the desktop and hands allAppsApps to the all-apps list. */
    void handleAddedApps(Context context, ArrayList<AppInfo> workspaceApps, ModelCallbacks listener,
                         ArrayList<AppInfo> allAppsApps) {
        // With nothing to place and nothing to list, no task is queued.
        if (workspaceApps.isEmpty() && allAppsApps.isEmpty()) {
            return;
        }
        runOnWorkerThread(new ItemBindTask(this, context, workspaceApps, allAppsApps, listener));
    }

    void updateScreenOrder(Context context, ArrayList<Long> screens) {
        // The screen list is copied, so changes the caller makes later do not reach the queued
        // write.
        runOnWorkerThread(new ScreenRankUpdater(this, context.getContentResolver(),
                WorkspaceScreensUris.workspaceScreensUri, new ArrayList<Long>(screens)));
    }

    public static Comparator getAppNameComparator() {
        // A new Collator for the default locale is built on each call, so the sort follows the
        // current locale's title order.
        return new AppInfoComparator(Collator.getInstance());
    }

    /** Saved page order: screenRank to page id. */
    static TreeMap<Integer, Long> loadScreenOrder(Context context) {
        // The TreeMap keeps ranks ascending; when two rows share a rank, the one read last wins.
        TreeMap<Integer, Long> order = new TreeMap<Integer, Long>();
        Cursor c = context.getContentResolver().query(WorkspaceScreensUris.workspaceScreensUri, null, null, null, null);
        try {
            while (c.moveToNext()) {
                order.put(c.getInt(c.getColumnIndexOrThrow("screenRank")), c.getLong(c.getColumnIndexOrThrow("_id")));
            }
        } finally {
            c.close();
        }
        return order;
    }

    /**
     * The first free 1x1 cell of the desktop pages screens[firstScreen..], read from the saved
     * rows, as (page id, {cellX, cellY}); null when every page is full.
     */
    static Pair<Long, int[]> findSpaceForItem(Context context, int firstScreen, ArrayList<Long> screens) {
        DeviceProfile grid = AppCatalog.getInstance().getGrid().getDeviceProfile();
        for (int i = firstScreen; i < screens.size(); i++) {
            long screenId = screens.get(i);
            // Indexed [column][row], and freshly allocated all false for each page.
            boolean[][] occupied = new boolean[grid.numColumns][grid.numRows];
            Cursor c = context.getContentResolver().query(FavoritesUris.favoritesUriNoNotify,
                    new String[]{"cellX", "cellY", "spanX", "spanY"}, "container=? AND screen=?",
                    new String[]{"-100", String.valueOf(screenId)}, null);
            try {
                while (c.moveToNext()) {
                    // Each saved desktop item marks every cell of its span, clipped to the grid.
                    // An item at (1,0) spanning 2x2 in a 4x4 grid marks (1,0), (2,0), (1,1) and
                    // (2,1); negative cells are skipped.
                    for (int x = c.getInt(0); x < c.getInt(0) + c.getInt(2) && x < grid.numColumns; x++) {
                        for (int y = c.getInt(1); y < c.getInt(1) + c.getInt(3) && y < grid.numRows; y++) {
                            if (x >= 0 && y >= 0) {
                                occupied[x][y] = true;
                            }
                        }
                    }
                }
            } finally {
                c.close();
            }
            // Rows are the outer loop, so the first free cell is found in reading order. With
            // (0,0) and (1,0) taken in four columns, the answer is (2,0).
            for (int y = 0; y < grid.numRows; y++) {
                for (int x = 0; x < grid.numColumns; x++) {
                    if (!occupied[x][y]) {
                        return Pair.create(screenId, new int[]{x, y});
                    }
                }
            }
        }
        // Only pages from firstScreen on are checked, and only saved rows count, so items whose
        // insert is still queued on the worker do not occupy cells.
        return null;
    }

    static boolean shortcutExists(Context context, String title, Intent intent) {
        Cursor c = context.getContentResolver().query(FavoritesUris.favoritesUriNoNotify,
                new String[]{"title", "intent"}, "title=? and intent=?", new String[]{title, intent.toUri(0)}, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Writes a new row for item at the given place and keeps it in the lists. */
    static void addItemToDatabase(Context context, final ItemInfo item, final long container, long screenId,
                                  int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        // The id comes from the provider at once on the caller's thread, so item.id is set when
        // this method returns, before the row is written.
        item.id = AppCatalog.getLauncherProvider().generateNewItemId();
        final ContentValues values = new ContentValues();
        values.put("_id", item.id);
        // onAddToDatabase reads the item's fields, which is why container, screen and cell are set
        // first.
        item.onAddToDatabase(values);
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(new Runnable() {
            public void run() {
                // The insert runs on the worker before the collections change, in order with the
                // other queued writes.
                cr.insert(FavoritesUris.favoritesUriNoNotify, values);
                synchronized (bgLock) {
                    itemsById.put(item.id, item);
                    if (item instanceof FolderInfo) {
                        foldersById.put(item.id, (FolderInfo) item);
                        folderList.add((FolderInfo) item);
                    }
                    if (container == -100 || container == -101) {
                        workspaceItems.add(item);
                    } else if (item instanceof ShortcutInfo && foldersById.containsKey(container)) {
                        foldersById.get(container).add((ShortcutInfo) item);
                    }
                }
            }
        });
    }

    static void updateItemInDatabase(Context context, ItemInfo item) {
        final ContentValues values = new ContentValues();
        // The values are taken now, so changes made to the item after this call are not part of
        // this update.
        item.onAddToDatabase(values);
        final ContentResolver cr = context.getContentResolver();
        final long id = item.id;
        runOnWorkerThread(new Runnable() {
            public void run() {
                // The row is picked by its id in the URI, so at most that one row changes.
                cr.update(FavoritesUris.favoritesUriForId(id), values, null, null);
            }
        });
    }

    /** Writes the values into the item's row. */
    static void updateItem(Context context, final ContentValues values, ItemInfo item) {
        final ContentResolver cr = context.getContentResolver();
        final long id = item.id;
        runOnWorkerThread(new Runnable() {
            public void run() {
                cr.update(FavoritesUris.favoritesUriForId(id), values, null, null);
            }
        });
    }

    /** Deletes the item's row and takes it out of the lists. */
    static void deleteItemFromDatabase(Context context, final ItemInfo item) {
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(new Runnable() {
            public void run() {
                // Removes only this row; a folder's contents are deleted through
                // deleteFolderContentsFromDatabase.
                cr.delete(FavoritesUris.favoritesUriForId(item.id), null, null);
                synchronized (bgLock) {
                    itemsById.remove(item.id);
                    workspaceItems.remove(item);
                    if (item instanceof FolderInfo) {
                        foldersById.remove(item.id);
                        folderList.remove(item);
                    }
                }
            }
        });
    }

    /** Deletes a folder and the items in it. */
    static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        runOnWorkerThread(new ItemDeleteTask(context.getContentResolver(), info));
    }

    static boolean isShortcutItem(ItemInfo info) {
        // Only type-0 ShortcutInfo items count; a ShortcutInfo with item type 1 does not.
        return info instanceof ShortcutInfo && info.itemType == 0;
    }

    static ArrayList<ItemInfo> getItemsForComponent(LauncherModel model, ComponentName cn) {
        return filterItems(new ComponentNameFilter(model, cn));
    }

    static ArrayList<ItemInfo> getItemsForPackage(LauncherModel model, String packageName) {
        return filterItems(new PackageNameFilter(model, packageName));
    }

    /** Every icon item whose intent names a component that filter accepts. */
    private static ArrayList<ItemInfo> filterItems(ItemInfoFilter filter) {
        ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
        synchronized (bgLock) {
            // Shortcuts whose intent names no component never match, and filterItem always gets
            // null as its first argument.
            for (ItemInfo item : itemsById.values()) {
                if (item instanceof ShortcutInfo) {
                    ComponentName cn = ((ShortcutInfo) item).intent.getComponent();
                    if (cn != null && filter.filterItem(null, item, cn)) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    /** App items whose package is no longer installed; their rows are deleted. */
    static ArrayList<ItemInfo> getItemsToRemove(Context context) {
        ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
        PackageManager pm = context.getPackageManager();
        synchronized (bgLock) {
            for (ItemInfo item : itemsById.values()) {
                // Only type-0 shortcuts with a component are checked; NameNotFoundException from
                // getPackageInfo marks the package as gone.
                if (item.itemType == 0 && item instanceof ShortcutInfo) {
                    ComponentName cn = ((ShortcutInfo) item).intent.getComponent();
                    if (cn == null) {
                        continue;
                    }
                    try {
                        pm.getPackageInfo(cn.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        result.add(item);
                    }
                }
            }
        }
        // The deletes are queued after bgLock is released, and each worker task takes the lock
        // itself. The returned items stay in the collections until those tasks run.
        for (ItemInfo item : result) {
            deleteItemFromDatabase(context, item);
        }
        return result;
    }

    // ---- desktop ad icons (LauncherActionReceiver) ----

    /** The next ad check ("bat_ad_check_action") 3 h after the last one. */
    static void scheduleCheck(Context context) {
        // With no stored time the default is now, so the first check falls 3 h after this call.
        long last = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS)
                .getLong("bat_ad_check_pref_updata_time", System.currentTimeMillis());
        // FLAG_CANCEL_CURRENT replaces an earlier pending intent for the same action, so
        // scheduling again leaves one check.
        PendingIntent check = PendingIntent.getBroadcast(context, 0,
                new Intent("com.s8.s8launcher.note8.bat_ad_check_action"), PendingIntent.FLAG_CANCEL_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC,
                last + 10800000L, check);
    }

    /**
     * The ad service refills the desktop ad icons (each comes back as "updata_ad_icon_action").
     */
    static void refreshAdIcons(Context context) throws URISyntaxException {
        AdManager.getInstance(context).refresh();
    }

    /**
     * Screen-on refresh of the ad icons: the time is kept under key (in "store_pref_file"), and
     * the icons are refreshed when force or when 3 h passed since the last one.
     */
    static void refreshScreenOnDiff(Context context, boolean force, String key) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        long now = System.currentTimeMillis();
        // A missing key reads 0, so the first call always refreshes. The new time is committed
        // before the refresh, and the multi-process mode lets other processes read it from the
        // same file.
        if (force || now - prefs.getLong(key, 0L) >= 10800000L) {
            prefs.edit().putLong(key, now).commit();
            AdManager.getInstance(context).refresh();
        }
    }
}
