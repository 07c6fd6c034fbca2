/*
 * Runs the launcher under Robolectric and checks desktop editing end to end: each test drives it
 * with raw touch events, popup and dialog clicks or activity results, then checks both the views
 * on the pages and the rows stored in the favorites and workspaceScreens tables. setUp installs
 * three apps and saves two pages, ids 1 and 2, with Mail at cell 0,0 and Phone at 1,0 of page 1,
 * while Maps has no desktop row. A gesture is built from longPress, dragTo and drop, in that order
 * on one pointer; releasing without a move opens the item menu instead. Every test must set
 * launcher before any helper runs, as they all read it.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Desktop editing: drag and drop, item menu, edit dialog, folders, widgets, edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EditingTest {
    /**
     * The launcher's favorites table: one row per desktop item, folder or folder child, read by
     * stored() and count().
     */
    private static final Uri FAVORITES = Uri.parse("content://com.s8.s8launcher.note8.settings/favorites");
    private final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    private final ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Dial");
    private final ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Main");
    private Context context;
    /**
     * Assigned by each test when it starts the launcher; all helpers below depend on it.
     */
    private Launcher launcher;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestApps.install(context, mail.getPackageName(), mail.getClassName(), "Mail");
        TestApps.install(context, phone.getPackageName(), phone.getClassName(), "Phone");
        TestApps.install(context, maps.getPackageName(), maps.getClassName(), "Maps");
        TestApps.saveScreen(context, 1, 0);
        // Page 2 starts empty unless a test fills it, so drags across the edge have free cells to
        // land in.
        TestApps.saveScreen(context, 2, 1);
        TestApps.saveItem(context, -100, 1, 0, 0, "Mail", mail);
        TestApps.saveItem(context, -100, 1, 1, 0, "Phone", phone);
    }

    // ---- touch helpers: coordinates are in the DragLayer, the root of the home screen ----

    private float[] center(View view) {
        return TestApps.center(launcher, view);
    }

    private float[] cellPoint(CellLayout page, int cellX, int cellY, float dx) {
        // dx moves the point off the cell's centre, 0 being the centre; tests use 0 to make a
        // folder on an icon and 0.4f to push the icon aside.
        return TestApps.cellPoint(launcher, page, cellX, cellY, dx);
    }

    private void touch(int action, float[] p) {
        TestApps.touch(launcher, action, p);
    }

    private void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Presses the view until its long-press fires. */
    private float[] longPress(View view) {
        float[] p = center(view);
        touch(MotionEvent.ACTION_DOWN, p);
        // 200 ms past the system long-press timeout so the long-press has fired; no ACTION_UP is
        // sent, leaving the gesture open for a drag or a release.
        wait(ViewConfiguration.getLongPressTimeout() + 200);
        return p;
    }

    private void dragTo(float[] p) {
        // Each move is followed by a pause and sent again, so reactions to a held position get
        // time to run before the release.
        touch(MotionEvent.ACTION_MOVE, p);
        wait(300);
        touch(MotionEvent.ACTION_MOVE, p);
        wait(300);
    }

    private void drop(float[] p) {
        touch(MotionEvent.ACTION_UP, p);
        // Runs the work the release posted before the caller checks views or rows.
        TestApps.idle();
    }

    private CellLayout page(long screenId) {
        return Launcher.workspace.getScreenWithId(screenId);
    }

    private int[] stored(String title) {
        try (Cursor c = context.getContentResolver().query(FAVORITES, null, "title = ?", new String[] { title }, null)) {
            // The title is the failure message, so a missing row names the title that was not
            // found.
            assertTrue(title, c.moveToFirst());
            // Returns screen, cellX, cellY and container in that order; container is read as a
            // long and cast down, which keeps -100 as -100.
            return new int[] { c.getInt(c.getColumnIndexOrThrow("screen")), c.getInt(c.getColumnIndexOrThrow("cellX")),
                    c.getInt(c.getColumnIndexOrThrow("cellY")), (int) c.getLong(c.getColumnIndexOrThrow("container")) };
        }
    }

    private int count(String selection) {
        try (Cursor c = context.getContentResolver().query(FAVORITES, null, selection, null, null)) {
            // No selection args are bound: callers write values into the selection and quote
            // strings themselves.
            return c.getCount();
        }
    }

    private CellLayout.LayoutParams lp(String title) {
        // findText gives null when no view has the title (tests assert that), so this throws on a
        // missing title instead of failing an assertion.
        return (CellLayout.LayoutParams) TestApps.findText(Launcher.workspace, title).getLayoutParams();
    }

    // ---- job 1: drag and reorder ----

    @Test
    public void dragIconOntoAnotherPushesItAsideAndStoresBoth() {
        launcher = TestApps.startLauncher();
        TextView mailIcon = TestApps.findText(Launcher.workspace, "Mail");
        longPress(mailIcon);
        // The held icon hides for the drag and shows again after the drop.
        assertEquals(View.INVISIBLE, mailIcon.getVisibility());
        // Beside the centre of Phone's cell: the items in the way move aside (no folder).
        float[] target = cellPoint(page(1), 1, 0, 0.4f);
        dragTo(target);
        drop(target);
        assertEquals(View.VISIBLE, mailIcon.getVisibility());
        // Mail takes cellX 1 and Phone moves to 0,0: the two icons swap cells, and both stored
        // rows follow.
        assertEquals(1, lp("Mail").cellX);
        assertEquals(0, lp("Phone").cellX);
        assertEquals(0, lp("Phone").cellY);
        int[] mailRow = stored("Mail");
        assertEquals(1, mailRow[0]);
        assertEquals(1, mailRow[1]);
        assertEquals(0, stored("Phone")[1]);
    }

    @Test
    public void dragToTheEdgeGoesToTheNextPage() {
        launcher = TestApps.startLauncher();
        TextView mailIcon = TestApps.findText(Launcher.workspace, "Mail");
        longPress(mailIcon);
        float[] edge = cellPoint(page(1), 0, 2, 0);
        // Two pixels inside the workspace's right edge; held there, the workspace turns to its
        // second page, index 1.
        edge[0] = Launcher.workspace.getWidth() - 2;
        dragTo(edge);
        assertEquals(1, Launcher.workspace.getCurrentScreen());
        // The target is computed after the page has turned, on page 2; stored screen 2 at cell 2,3
        // confirms the move.
        float[] target = cellPoint(page(2), 2, 3, 0);
        dragTo(target);
        drop(target);
        assertEquals(page(2), mailIcon.getParent());
        assertEquals(2, stored("Mail")[0]);
        assertEquals(2, stored("Mail")[1]);
        assertEquals(3, stored("Mail")[2]);
    }

    @Test
    public void dropOnAFullPageReverts() {
        CellLayoutSize size = new CellLayoutSize();
        for (int y = 0; y < size.rows; y++) {
            for (int x = 0; x < size.columns; x++) {
                // Fills every cell of page 2 with Maps shortcuts titled Full plus x plus y, so the
                // cell at x 1, y 1 holds Full11.
                TestApps.saveItem(context, -100, 2, x, y, "Full" + x + y, maps);
            }
        }
        launcher = TestApps.startLauncher();
        assertEquals(size.columns * size.rows, page(2).getChildCount());
        TextView mailIcon = TestApps.findText(Launcher.workspace, "Mail");
        longPress(mailIcon);
        float[] edge = cellPoint(page(1), 0, 2, 0);
        edge[0] = Launcher.workspace.getWidth() - 2;
        dragTo(edge);
        // Aims beside the centre of an occupied cell, where a drop would push icons aside; with no
        // free cell on the page nothing can move.
        float[] target = cellPoint(page(2), 1, 1, 0.4f);
        dragTo(target);
        drop(target);
        // The drop is undone: Mail returns to page 1 at cellX 0 with its stored row unchanged, and
        // Full11 keeps its cell.
        assertEquals(page(1), mailIcon.getParent());
        assertEquals(0, lp("Mail").cellX);
        assertEquals(1, stored("Mail")[0]);
        assertEquals(0, stored("Mail")[1]);
        assertEquals(1, lp("Full11").cellX);
        assertEquals(1, lp("Full11").cellY);
    }

    /** The grid of the pages. */
    private static final class CellLayoutSize {
        final int columns;
        final int rows;

        CellLayoutSize() {
            // Reads columns and rows from DeviceGrid's profile for the configured screen, so the
            // fill loop covers whatever grid that gives.
            DeviceProfile grid = new DeviceGrid(RuntimeEnvironment.getApplication()).getDeviceProfile();
            columns = grid.numColumns;
            rows = grid.numRows;
        }
    }

    // ---- job 2: drop an app from the drawer ----

    @Test
    public void appDroppedFromTheDrawerBecomesAShortcutAtTheCell() {
        launcher = TestApps.startLauncher();
        View icon = new TextView(launcher);
        // Laid out to 40 by 40 px so the drag has a view of real size; an unlaid-out view has zero
        // size.
        icon.layout(0, 0, 40, 40);
        float[] target = cellPoint(page(1), 3, 4, 0);
        // The pointer goes down at the target before the drag starts, so the moves and release
        // that follow belong to a pressed pointer.
        touch(MotionEvent.ACTION_DOWN, target);
        // Starts the drag with the Maps component info and no drawer shown; the drop must turn it
        // into a desktop shortcut at 3,4 stored with container -100.
        Launcher.workspace.beginDrag(icon, new ComponentItemInfo(1, maps), false);
        dragTo(target);
        drop(target);
        TextView mapsIcon = TestApps.findText(Launcher.workspace, "Maps");
        assertNotNull(mapsIcon);
        assertEquals(3, lp("Maps").cellX);
        assertEquals(4, lp("Maps").cellY);
        int[] row = stored("Maps");
        assertEquals(1, row[0]);
        assertEquals(3, row[1]);
        assertEquals(4, row[2]);
        assertEquals(-100, row[3]);
    }

    // ---- job 3: item menu ----

    private View menuEntry(int label) {
        // Fails unless the item popup is showing and holds an entry with this label's text.
        PopupWindow popup = launcher.getPopup();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        View entry = TestApps.findText(popup.getContentView(), context.getString(label));
        assertNotNull(entry);
        return entry;
    }

    private void openMenu(String title) {
        // Long-press then release at the same point, with no move between, opens the item menu.
        float[] p = longPress(TestApps.findText(Launcher.workspace, title));
        drop(p);
    }

    @Test
    public void itemMenuRemovesTheItem() {
        launcher = TestApps.startLauncher();
        openMenu("Mail");
        // Removal takes the view off the page, deletes its row and closes the popup.
        menuEntry(R.string.item_menu_remove).performClick();
        TestApps.idle();
        assertNull(TestApps.findText(Launcher.workspace, "Mail"));
        assertEquals(0, count("title = 'Mail'"));
        assertFalse(launcher.getPopup().isShowing());
    }

    @Test
    public void itemMenuOpensAppInfoUninstallAndShare() {
        launcher = TestApps.startLauncher();
        openMenu("Mail");
        menuEntry(R.string.item_menu_app_info).performClick();
        // getNextStartedActivity consumes the recorded start, so each entry's click is checked
        // against its own intent; the menu is opened again for each entry.
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.mail", details.getData().toString());

        openMenu("Mail");
        menuEntry(R.string.item_menu_uninstall).performClick();
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.mail", uninstall.getData().toString());

        openMenu("Mail");
        menuEntry(R.string.item_menu_share).performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, whose text must carry the app's
        // package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.example.mail"));
    }

    @Test
    public void itemGesturesWithoutTheProKeyOpenTheStorePageOnly() {
        launcher = TestApps.startLauncher();
        openMenu("Mail");
        menuEntry(R.string.item_menu_gestures).performClick();
        // With no pro key installed, the gestures entry only opens a store page naming the key's
        // package and sets no gesture item.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(store);
        assertTrue(store.getDataString().contains("com.s8.s8launcher.note8.prokey"));
        assertNull(launcher.gestureItem);
    }

    // ---- job 4: edit dialog ----

    @Test
    public void editDialogRenamesTheShortcutAndKeepsIt() {
        launcher = TestApps.startLauncher();
        openMenu("Mail");
        menuEntry(R.string.item_menu_edit).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.EditText title = (android.widget.EditText) dialog.findViewById(R.id.item_title);
        // The title field starts with the item's current title.
        assertEquals("Mail", title.getText().toString());
        title.setText("Post");
        // OK renames both the view on the page and the stored row.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApps.idle();
        assertNotNull(TestApps.findText(Launcher.workspace, "Post"));
        assertEquals(1, count("title = 'Post'"));
    }

    @Test
    public void pickedPictureBecomesTheIcon() throws Exception {
        launcher = TestApps.startLauncher();
        openMenu("Mail");
        menuEntry(R.string.item_menu_edit).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pickPicture(dialog, TestApps.findText(Launcher.workspace, "Mail"));
        // Fetched again after the picture result: the dialog showing now is the one whose OK
        // stores the icon.
        dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApps.idle();
        try (Cursor c = context.getContentResolver().query(FAVORITES, null, "title = 'Mail'", null, null)) {
            assertTrue(c.moveToFirst());
            // iconType 1 with a non-null icon blob means the picture is stored in the row itself.
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("iconType")));
            assertNotNull(c.getBlob(c.getColumnIndexOrThrow("icon")));
        }
    }

    @Test
    public void iconFromAnIconPackBecomesTheIcon() {
        TestApps.install(context, "com.example.icons", "com.example.icons.Theme", "Round icons");
        android.content.IntentFilter filter = new android.content.IntentFilter("com.gau.go.launcherex.theme");
        // An activity answering this theme action is what makes the package appear as an icon
        // pack.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.icons", "com.example.icons.Theme"), filter);
        launcher = TestApps.startLauncher();
        openMenu("Mail");
        menuEntry(R.string.item_menu_edit).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.item_icon).performClick();
        android.app.AlertDialog choices = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = choices.getListView();
        // Position 2 of the icon-source choices opens the theme list; position 2 there picks the
        // pack, whose selector is started for a result carrying package_name.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        android.app.AlertDialog themes = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView themeList = themes.getListView();
        themeList.performItemClick(themeList.getAdapter().getView(2, null, themeList), 2, 2);
        Intent select = shadowOf(launcher).peekNextStartedActivityForResult().intent;
        assertEquals("com.example.icons", select.getStringExtra("package_name"));
        android.graphics.Bitmap blue = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        blue.eraseColor(0xff0000ff);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        blue.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The selector answers with the icon as PNG bytes under package_icon; the item ends with
        // the same iconType 1 as a picked picture.
        shadowOf(launcher).receiveResult(select, android.app.Activity.RESULT_OK, new Intent().putExtra("package_icon", png.toByteArray()));
        dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApps.idle();
        try (Cursor c = context.getContentResolver().query(FAVORITES, null, "title = 'Mail'", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("iconType")));
        }
    }

    // ---- job 5: folders ----

    @Test
    public void dropOnAnIconMakesAFolderThatOpensAndRenames() {
        launcher = TestApps.startLauncher();
        longPress(TestApps.findText(Launcher.workspace, "Mail"));
        // Dropped on the exact centre of Phone's cell (dx 0), unlike the 0.4f offset that pushes
        // Phone aside, so a folder holding both is made.
        float[] onPhone = cellPoint(page(1), 1, 0, 0);
        dragTo(onPhone);
        drop(onPhone);
        FolderIcon folder = null;
        // Keeps the last FolderIcon on the page; only one is expected.
        for (int i = 0; i < page(1).getChildCount(); i++) {
            if (page(1).getChildAt(i) instanceof FolderIcon) {
                folder = (FolderIcon) page(1).getChildAt(i);
            }
        }
        assertNotNull(folder);
        assertEquals(2, folder.info.contents.size());
        assertEquals(1, count("itemType = 2"));
        // One folder row, and both shortcuts stored with the folder's id as container.
        assertEquals(2, count("container = " + folder.info.id));

        folder.performClick();
        assertTrue(launcher.isFolderOpen());
        TestApps.findText(launcher.folderView, "Phone").performClick();
        assertEquals(phone, shadowOf(launcher).getNextStartedActivity().getComponent());
        ((TextView) launcher.folderView.findViewById(R.id.folder_title)).setText("Work");
        // Back closes the folder; the 500 ms wait covers the close, after which the title typed
        // into the open folder is stored as Work.
        launcher.onBackPressed();
        wait(500);
        TestApps.idle();
        assertFalse(launcher.isFolderOpen());
        assertEquals(View.VISIBLE, folder.getVisibility());
        assertEquals(1, count("title = 'Work' AND itemType = 2"));
    }

    /** Picks a red picture for the icon of the edit dialog showing (phone picture, crop result). */
    private void pickPicture(android.app.AlertDialog dialog, View itemView) throws Exception {
        dialog.findViewById(R.id.item_icon).performClick();
        android.app.AlertDialog choices = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = choices.getListView();
        // Entry 1 of the icon-source list starts the picture picker for a result.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent pick = shadowOf(launcher).peekNextStartedActivityForResult().intent;
        // The picture is written to the item editor's crop path before the result arrives, and the
        // result Intent is empty, so the icon can only come from that file.
        java.io.File crop = new java.io.File(launcher.getItemEditor(itemView, ContainerType.WORKSPACE).cropImagePath);
        // Creates the crop path's folder, which may not exist yet in the test file system.
        crop.getParentFile().mkdirs();
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(96, 96, android.graphics.Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffff0000);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(crop)) {
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(launcher).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent());
    }

    @Test
    public void folderEditDialogRenamesItAndSetsACustomIconThenMenuRemovesIt() throws Exception {
        launcher = TestApps.startLauncher();
        longPress(TestApps.findText(Launcher.workspace, "Mail"));
        float[] onPhone = cellPoint(page(1), 1, 0, 0);
        dragTo(onPhone);
        drop(onPhone);
        // The new folder shows its default name; the parent of that label is the FolderIcon.
        FolderIcon folder = (FolderIcon) TestApps.findText(Launcher.workspace, context.getString(R.string.folder_default_name)).getParent();
        // Long-press and release on the folder opens its item menu, as for a shortcut.
        float[] p = longPress(folder);
        drop(p);
        menuEntry(R.string.item_menu_edit).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pickPicture(dialog, folder);
        dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.item_title)).setText("Games");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApps.idle();
        assertEquals("Games", folder.titleView.getText().toString());
        // The custom picture shows in the folder's grid icon, sets useCustomIcon and is stored as
        // iconType 2, not the 1 a shortcut gets.
        assertNotNull(((android.widget.ImageView) folder.findViewById(R.id.folder_grid_icon)).getDrawable());
        assertTrue(folder.info.useCustomIcon);
        try (Cursor c = context.getContentResolver().query(FAVORITES, null, "itemType = 2", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Games", c.getString(c.getColumnIndexOrThrow("title")));
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("iconType")));
        }

        p = longPress(folder);
        drop(p);
        // Removing the folder also deletes the rows of Mail and Phone inside it.
        menuEntry(R.string.item_menu_remove).performClick();
        TestApps.idle();
        assertNull(folder.getParent());
        assertEquals(0, count("itemType = 2"));
        assertEquals(0, count("title = 'Mail' OR title = 'Phone'"));
    }

    // ---- job 6: edit mode ----

    @Test
    public void longPressOnTheEmptyDesktopOpensEditModeWithItsButtons() {
        launcher = TestApps.startLauncher();
        // Cell 3,4 of page 1 is empty, as setUp fills only 0,0 and 1,0, so the long-press there
        // hits the desktop rather than an item.
        float[] empty = cellPoint(page(1), 3, 4, 0);
        touch(MotionEvent.ACTION_DOWN, empty);
        wait(ViewConfiguration.getLongPressTimeout() + 200);
        drop(empty);
        assertTrue(launcher.isInEditMode());
        launcher.findViewById(R.id.launcher_button_1).performClick();
        // Each click is followed by 300 ms of clock, so a start the button posts with a delay
        // would still be recorded before the check.
        wait(300);
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperPickerActivity.class.getName(), picker.getComponent().getClassName());
        launcher.findViewById(R.id.launcher_button_3).performClick();
        wait(300);
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.launcher_button_4).performClick();
        wait(300);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        launcher.onBackPressed();
        assertFalse(launcher.isInEditMode());
        // Out of edit mode the buttons do nothing.
        launcher.findViewById(R.id.launcher_button_3).performClick();
        wait(300);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void pageDraggedInEditModeTakesItsNewPlace() {
        launcher = TestApps.startLauncher();
        float[] middle = center(Launcher.workspace);
        touch(MotionEvent.ACTION_DOWN, middle);
        wait(ViewConfiguration.getLongPressTimeout() + 200);
        drop(middle);
        assertTrue(launcher.isInEditMode());
        CellLayout first = page(1);
        // In edit mode, a second long-press at the same point picks up the page under it.
        touch(MotionEvent.ACTION_DOWN, middle);
        wait(ViewConfiguration.getLongPressTimeout() + 200);
        // getScaleX turns the workspace width into its width on screen; at a scale of 0.8 and a
        // width of 1000 px the pointer moves 800 px, one page to the right.
        float[] right = new float[] { middle[0] + Launcher.workspace.getWidth() * Launcher.workspace.getScaleX(), middle[1] };
        touch(MotionEvent.ACTION_MOVE, right);
        wait(400);
        drop(right);
        assertEquals(1, Launcher.workspace.indexOfChild(first));
        // The page order is now 2 then 1, both in LauncherModel's list and in page 1's stored
        // screenRank.
        assertEquals(Long.valueOf(2), LauncherModel.workspaceScreens.get(0));
        assertEquals(Long.valueOf(1), LauncherModel.workspaceScreens.get(1));
        try (Cursor c = context.getContentResolver().query(Uri.parse("content://com.s8.s8launcher.note8.settings/workspaceScreens"),
                null, "_id = 1", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("screenRank")));
        }
    }

    // ---- job 7: system widgets ----

    @Test
    public void pickedSystemWidgetIsPlacedAndRemovedWithItsId() {
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.weather", "com.example.weather.Widget");
        provider.minWidth = 10;
        provider.minHeight = 10;
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).addInstalledProvider(provider);
        launcher = TestApps.startLauncher();
        // The system picker of the widget dialog (its second entry) returns the picked widget.
        new WidgetPickerDialogListener(new EditWidgetClickListener(launcher)).onClick(null, 1);
        Intent pick = shadowOf(launcher).peekNextStartedActivityForResult().intent;
        assertEquals("android.appwidget.action.APPWIDGET_PICK", pick.getAction());
        // The id the launcher allocated travels in the pick request; it is bound to the provider
        // in the shadow manager and handed back in the result.
        int id = pick.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).bindAppWidgetId(id, provider.provider);
        shadowOf(launcher).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        TestApps.idle();
        assertEquals(1, count("itemType = 4 AND appWidgetId = " + id));
        View widget = null;
        for (int i = 0; i < page(1).getChildCount(); i++) {
            // Keeps the last page-1 child whose tag is an ItemData.
            if (page(1).getChildAt(i).getTag() instanceof ItemData) {
                widget = page(1).getChildAt(i);
            }
        }
        assertNotNull(widget);
        DragObject d = new DragObject();
        d.dragInfo = widget.getTag();
        // Action 102 is the one this test expects to remove the widget: its view must leave the
        // page and no widget row may remain.
        new WorkspaceMenuActionListener(Launcher.workspace, (ItemInfo) widget.getTag(), widget).onItemAction(102, widget, d);
        TestApps.idle();
        assertNull(widget.getParent());
        assertEquals(0, count("itemType = 4"));
    }

    // ---- job 8: in-app widgets ----

    /** Saves the launcher's own widget with this id in cell 2,2 of desktop page 1. */
    private void saveInAppWidget(int appWidgetId) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("itemType", 4);
        values.put("appWidgetId", appWidgetId);
        values.put("container", -100);
        values.put("screen", 1);
        values.put("cellX", 2);
        values.put("cellY", 2);
        values.put("spanX", 1);
        values.put("spanY", 1);
        // Inserted before the launcher starts, so the row is loaded with page 1.
        context.getContentResolver().insert(Uri.parse("content://com.s8.s8launcher.note8.settings/favorites?notify=false"), values);
    }

    @Test
    public void clockWidgetShowsAndItsMinuteHandOpensAClock() {
        saveInAppWidget(8080);
        // A clock app is installed so the minute hand's click has an activity to start.
        TestApps.install(context, "com.android.deskclock", "com.android.deskclock.DeskClock", "Clock");
        launcher = TestApps.startLauncher();
        com.s8.s8launcher.note8.widget.ClockWidget clock = null;
        for (int i = 0; i < page(1).getChildCount(); i++) {
            if (page(1).getChildAt(i) instanceof com.s8.s8launcher.note8.widget.ClockWidget) {
                clock = (com.s8.s8launcher.note8.widget.ClockWidget) page(1).getChildAt(i);
            }
        }
        assertNotNull(clock);
        // Runs just over a second of clock before the hands are read.
        wait(1100);
        java.util.Calendar now = java.util.Calendar.getInstance();
        View minute = clock.findViewById(R.id.clock_hand_min);
        // Six degrees per minute: at minute 15 the hand sits at 90 degrees, and the 6-degree
        // tolerance covers a minute turning over before the check.
        assertEquals(now.get(java.util.Calendar.MINUTE) * 6, minute.getRotation(), 6f);
        minute.performClick();
        assertEquals("com.android.deskclock", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Starts the launcher with the pre-layout card saved on page 1; returns the card. */
    private View startWithCard() {
        saveInAppWidget(8092);
        // The in-app widget's long-press waits for the window to have the focus, as on a device.
        launcher = Robolectric.buildActivity(Launcher.class).setup().windowFocusChanged(true).get();
        TestApps.idle();
        View card = null;
        for (int i = 0; i < page(1).getChildCount(); i++) {
            // Keeps the last PreLayoutCard on page 1.
            if (page(1).getChildAt(i) instanceof com.s8.s8launcher.note8.widget.PreLayoutCard) {
                card = page(1).getChildAt(i);
            }
        }
        assertNotNull(card);
        return card;
    }

    @Test
    public void longPressOnAnInAppWidgetDragsIt() {
        View card = startWithCard();
        longPress(card);
        float[] target = cellPoint(page(1), 3, 3, 0);
        dragTo(target);
        drop(target);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) card.getLayoutParams();
        assertEquals(3, lp.cellX);
        assertEquals(3, lp.cellY);
        // The stored row of widget 8092 moves with the card to 3,3.
        assertEquals(1, count("appWidgetId = 8092 AND cellX = 3 AND cellY = 3"));
    }

    @Test
    public void screenOffClosesTheWidgetResizeFrame() {
        // Long-press and release on the card opens its item menu, whose resize entry puts a resize
        // frame in the drag layer.
        drop(longPress(startWithCard()));
        menuEntry(R.string.item_menu_resize).performClick();
        assertNotNull(launcher.getDragLayer().getResizeFrame());
        // The screen-off broadcast alone must remove the frame.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestApps.idle();
        assertNull(launcher.getDragLayer().getResizeFrame());
    }

    @Test
    public void widgetDroppedFromTheDrawerIsBoundAndPlaced() {
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.weather", "com.example.weather.Widget");
        provider.minWidth = 10;
        provider.minHeight = 10;
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).addInstalledProvider(provider);
        // Binding is allowed so the drop can bind the new widget without asking; the drag then
        // starts with beginDrag as for the app drop above.
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(true);
        launcher = TestApps.startLauncher();
        View icon = new TextView(launcher);
        icon.layout(0, 0, 40, 40);
        float[] target = cellPoint(page(1), 2, 3, 0);
        touch(MotionEvent.ACTION_DOWN, target);
        Launcher.workspace.beginDrag(icon, new AppWidgetItemInfo(provider), false);
        dragTo(target);
        drop(target);
        assertEquals(1, count("itemType = 4 AND cellX = 2 AND cellY = 3"));
    }

    // ---- job 9: desktop search bar ----

    @Test
    public void searchBarRemovedByLongPressStaysGone() {
        // Enabled before the launcher starts, so the bar is shown from its first layout.
        com.s8.s8launcher.note8.setting.appearance.AppSettings.setSearchBarEnabled(context, true);
        launcher = TestApps.startLauncher();
        View bar = launcher.findViewById(R.id.desktop_search_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The long-press asks for confirmation; OK hides the bar and stores the setting as off.
        bar.performLongClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApps.idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(com.s8.s8launcher.note8.setting.appearance.AppSettings.isSearchBarEnabled(context));
        // A second launcher instance reads the stored setting and keeps the bar GONE too.
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.desktop_search_bar).getVisibility());
    }
}
