/*
 * Tests importing home screen items from another launcher's settings provider. A fake provider
 * registered under that authority answers only favorites queries, with four fixed rows. One mail
 * activity is installed so that exactly one row's intent resolves, and then
 * AwdLauncherInfo.importFrom is run. The inserts it makes through the content resolver are split
 * into favorites and all other inserts, which are treated as screen rows. These are then checked
 * for dock remapping, item types and the screen order that is derived from the desktop items.
 */
package com.s8.s8launcher.note8.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class LauncherImportTest {

    /** The other launcher's settings provider: favorites only, no workspaceScreens table. */
    public static class AdwProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Any other table, workspaceScreens included, throws IllegalArgumentException, so the
            // screen list must be derived from the favorites.
            if (!uri.getPath().startsWith("/favorites")) {
                throw new IllegalArgumentException("no table " + uri);
            }
            // Every addRow below follows this column order.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "title", "intent", "iconType", "icon", "iconPackage",
                    "iconResource", "container", "itemType", "screen", "cellX", "cellY", "spanX", "spanY"});
            String installed = "#Intent;component=com.example.mail/.Inbox;end";
            // Mail sits on the desktop (container -100), screen 3, cell 1,1, and is the only row
            // whose component is installed.
            c.addRow(new Object[] {1L, "Mail", installed, 0, null, null, null, -100, 1, 3, 1, 1, 1, 1});
            // Dock rows use container -200 and screen -1; Web sits at dock column 4.
            c.addRow(new Object[] {2L, "Web", "#Intent;component=com.example.web/.Main;end", 0, null, null, null, -200, 1, -1, 4, -1, 1, 1});
            // Camera sits at dock column 1; this is the row that gets dropped.
            c.addRow(new Object[] {3L, "Camera", "#Intent;component=com.example.cam/.Main;end", 0, null, null, null, -200, 1, -1, 1, 0, 1, 1});
            // Notes sits on desktop screen 1, and its component is not installed.
            c.addRow(new Object[] {4L, "Notes", "#Intent;component=com.example.notes/.Main;end", 0, null, null, null, -100, 1, 1, 2, 2, 1, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void importFromAdwRemapsDockAndDerivesScreens() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo inbox = new ActivityInfo();
        inbox.packageName = "com.example.mail";
        inbox.name = "com.example.mail.Inbox";
        PackageInfo mail = new PackageInfo();
        mail.packageName = inbox.packageName;
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = inbox.packageName;
        inbox.applicationInfo = mail.applicationInfo;
        mail.activities = new ActivityInfo[] {inbox};
        shadowOf(context.getPackageManager()).installPackage(mail);
        Robolectric.setupContentProvider(AdwProvider.class, "org.adw.launcher.settings");

        assertTrue(new AwdLauncherInfo().importFrom(context, new AwdLauncherInfo()));

        List<ContentValues> favorites = new ArrayList<>();
        List<ContentValues> screens = new ArrayList<>();
        // Each recorded insert is sorted by uri path: /favorites goes to one list, and every other
        // path goes to screens.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(context.getContentResolver()).getInsertStatements()) {
            (insert.getUri().getPath().equals("/favorites") ? favorites : screens).add(insert.getContentValues());
        }
        // The dock item at column 1 moves to column 2 of the hotseat and is dropped.
        assertEquals(3, favorites.size());
        // An intent that resolves to an installed activity becomes an app item (type 0).
        assertEquals(0, (int) favorites.get(0).getAsInteger("itemType"));
        // Notes, whose component is not installed, is inserted with item type 1. Favorites keep
        // the provider's order, minus the dropped row: Mail, Web, Notes.
        assertEquals(1, (int) favorites.get(2).getAsInteger("itemType"));
        // The dock column 4 wraps to hotseat column 0, which is also its hotseat position.
        ContentValues dock = favorites.get(1);
        // For the dock item, cellX, cellY and screen all take the hotseat column, and the
        // container becomes -101.
        assertEquals(-101, (int) dock.getAsInteger("container"));
        assertEquals(0, (int) dock.getAsInteger("cellX"));
        assertEquals(0, (int) dock.getAsInteger("cellY"));
        assertEquals(0, (int) dock.getAsInteger("screen"));
        // Screens come from the desktop items in order of first appearance.
        assertEquals(2, screens.size());
        // Mail on screen 3 comes before Notes on screen 1, so screen 3 gets rank 0 and screen 1
        // gets rank 1. The dock rows, with screen -1, add no screen.
        assertEquals(3L, (long) screens.get(0).getAsLong("_id"));
        assertEquals(0, (int) screens.get(0).getAsInteger("screenRank"));
        assertEquals(1L, (long) screens.get(1).getAsLong("_id"));
        assertEquals(1, (int) screens.get(1).getAsInteger("screenRank"));
    }
}
