/*
 * Checks that values set on the settings screens show on the launcher: grids, sizes, transparency,
 * brightness, dock and drawer options, and a picked drawer picture. Each test calls openScreen,
 * which builds a fresh Launcher, presses its menu key, stops it and opens a sub-screen. screen
 * opens further sub-screens from the same main page kept in main. Rows change through the seek,
 * grid and ok dialog helpers, then home restarts and resumes the controller so the launcher reads
 * the new values. Assertions use launcher, controller and the static Launcher.workspace, so they
 * come after home.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Values set on the settings screen show on the launcher when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsEffectTest {
    /**
     * The favorites table is queried directly to check where moved items were saved, not only
     * where their views show.
     */
    private static final Uri FAVORITES = Uri.parse("content://com.s8.s8launcher.note8.settings/favorites");
    private Context context;
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    /**
     * The main settings page opened by openScreen; screen clicks rows on it, so it must be set
     * before screen is called.
     */
    private LauncherSetting main;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestApps.install(context, "com.example.mail", "com.example.mail.Inbox", "Mail");
        TestApps.install(context, "com.example.phone", "com.example.phone.Dial", "Phone");
        TestApps.saveScreen(context, 1, 0);
        // Mail is saved at cell (0, 0) of screen 1 and Phone with -101 as its first argument; the
        // tests later find Mail on the workspace and Phone in the hotseat.
        TestApps.saveItem(context, -100, 1, 0, 0, "Mail", new ComponentName("com.example.mail", "com.example.mail.Inbox"));
        TestApps.saveItem(context, -101, 0, 0, 0, "Phone", new ComponentName("com.example.phone", "com.example.phone.Dial"));
    }

    // ---- helpers ----

    /** Starts the launcher, presses its menu key and opens the sub-screen of the settings. */
    private LauncherSetting openScreen(String screen) {
        // Each call builds a new launcher and replaces controller, launcher and main, so a test
        // calls it once and uses screen for further sub-screens.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        TestApps.idle();
        TestApps.pressMenu(launcher);
        controller.pause().stop();
        main = TestApps.startNext(launcher);
        return screen(screen);
    }

    /** Opens a sub-screen from the settings' main page. */
    private LauncherSetting screen(String screen) {
        TestApps.clickRow(main, screen);
        return TestApps.startNext(main);
    }

    /** Back from the settings: the launcher shows again. */
    private void home() {
        // restart then resume brings the stopped launcher back; idle lets posted work finish
        // before the views are checked.
        controller.restart().resume();
        TestApps.idle();
    }

    private static void ok() {
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Depth-first search that returns the root itself if it matches, otherwise the first match
     * among the children in child order, or null if there is none; in grid the first NumberPicker
     * found is therefore the rows picker.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the seek bar of the row's dialog and confirms it. */
    private static void seek(LauncherSetting setting, String key, int progress) {
        TestApps.clickRow(setting, key);
        // The first seek bar in the dialog takes the progress, and ok confirms with the positive
        // button so the value is saved.
        find(TestApps.dialog().getWindow().getDecorView(), SeekBar.class).setProgress(progress);
        ok();
    }

    /** Sets the two number pickers of the row's grid dialog and confirms it. */
    private static void grid(LauncherSetting setting, String key, int rows, int columns) {
        TestApps.clickRow(setting, key);
        NumberPicker rowsPicker = find(TestApps.dialog().getWindow().getDecorView(), NumberPicker.class);
        rowsPicker.setValue(rows);
        // rows " x " columns
        ((NumberPicker) ((ViewGroup) rowsPicker.getParent()).getChildAt(2)).setValue(columns);
        ok();
    }

    private TextView item(int id, String title) {
        // Searches only below the view with the given id, so the same title is found separately on
        // the workspace and in the hotseat.
        return TestApps.findText(launcher.findViewById(id), title);
    }

    private static int base() {
        // Base icon size in pixels from the device profile; expected sizes are this times a scale,
        // cast to int as the bounds are whole pixels, so base 48 and scale 1.2 give (int) 57.6 =
        // 57.
        return AppCatalog.getInstance().getGrid().getDeviceProfile().iconSizePx;
    }

    private static Drawable icon(TextView view) {
        // Index 1 of the compound drawables is the top one, where these icons sit above their
        // labels.
        return view.getCompoundDrawables()[1];
    }

    private float sp(float size) {
        // getTextSize returns pixels, so expected sizes in sp are converted with the current
        // display metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    // ---- 1. desktop grid ----

    @Test
    public void desktopGridPortraitAndLandscapeGiveThePagesTheirCells() {
        LauncherSetting desktop = openScreen("screen_desktop");
        // Rows come first: 6 rows by 5 columns gives each page countX 5 and countY 6, while the
        // landscape row stores 3 rows by 7 columns.
        grid(desktop, "pref_desktop_grid", 6, 5);
        grid(desktop, "pref_landscape_grid", 3, 7);
        home();
        CellLayout page = (CellLayout) Launcher.workspace.getChildAt(0);
        assertEquals(5, page.countX);
        assertEquals(6, page.countY);
        assertEquals(6, AppCatalog.getInstance().getGrid().getDeviceProfile().numRows);

        // Switching to landscape and building a new launcher makes it read the landscape grid; the
        // static workspace is then expected to belong to that new launcher.
        RuntimeEnvironment.setQualifiers("+land");
        Robolectric.buildActivity(Launcher.class).setup();
        TestApps.idle();
        page = (CellLayout) Launcher.workspace.getChildAt(0);
        assertEquals(7, page.countX);
        assertEquals(3, page.countY);
    }

    @Test
    public void smallerDesktopGridMovesWhatLiesOutsideToFreeCells() {
        // a 3 x 3 grid: page 1 keeps one free cell (2,2) for Clock; Maps finds room on a new page
        for (int i = 1; i < 8; i++) {
            // For i from 1 to 7, i % 3 and i / 3 give (1,0), (2,0), (0,1), (1,1), (2,1), (0,2) and
            // (1,2); with Mail at (0,0) from setUp only (2,2) stays free in a 3 x 3 grid.
            TestApps.saveItem(context, -100, 1, i % 3, i / 3, "App" + i, new ComponentName("com.example.mail", "com.example.mail.Inbox"));
        }
        // Clock at column 3 and Maps at (3, 4) both lie outside a 3 x 3 grid; Clock takes the one
        // free cell, so Maps needs a second page.
        TestApps.saveItem(context, -100, 1, 3, 0, "Clock", new ComponentName("com.example.mail", "com.example.mail.Inbox"));
        TestApps.saveItem(context, -100, 1, 3, 4, "Maps", new ComponentName("com.example.mail", "com.example.mail.Inbox"));
        grid(openScreen("screen_desktop"), "pref_desktop_grid", 3, 3);
        home();
        CellLayout.LayoutParams clock = (CellLayout.LayoutParams) item(R.id.workspace, "Clock").getLayoutParams();
        assertEquals(2, clock.cellX);
        assertEquals(2, clock.cellY);
        // Two pages and two saved screens show a page was added for Maps; the query then checks
        // that Maps was saved at (0, 0) under that page's screen id.
        assertEquals(2, Launcher.workspace.getChildCount());
        CellLayout second = (CellLayout) Launcher.workspace.getChildAt(1);
        assertEquals("Maps", ((TextView) second.getChildAt(0)).getText().toString());
        assertEquals(2, LauncherModel.workspaceScreens.size());
        try (Cursor c = context.getContentResolver().query(FAVORITES, null, "title = 'Maps' AND cellX = 0 AND cellY = 0 AND screen = ?",
                new String[] { String.valueOf(second.screenId) }, null)) {
            assertEquals(1, c.getCount());
        }
    }

    // ---- rows of the desktop, drawer and dock lists ----

    @Test
    public void pagesLockDrawerLabelsDrawerBackgroundAndDockBackgroundRows() {
        LauncherSetting desktop = openScreen("screen_desktop");
        TestApps.clickRow(desktop, "pref_screen_count");
        // 4 pages
        TestApps.pick(3);
        TestApps.clickRow(desktop, "pref_lock_desktop");
        LauncherSetting drawer = screen("screen_drawer");
        TestApps.clickRow(drawer, "pref_drawer_show_label");
        TestApps.clickRow(drawer, "pref_image_option");
        // "Wallpaper"
        TestApps.pick(1);
        // screen opens the dock sub-screen from the same main page without going back to the
        // launcher.
        TestApps.clickRow(screen("screen_dock"), "pref_dock_background");
        // "Dark"
        TestApps.pick(1);
        home();

        // the saved page and three empty ones
        assertEquals(4, Launcher.workspace.getChildCount());
        // a locked desktop: a long press starts no drag and no menu; a tap starts the app
        TextView mail = item(R.id.workspace, "Mail");
        mail.performLongClick();
        // With the desktop locked, a long press must start neither a drag nor a popup, while a
        // plain tap still launches Mail.
        assertFalse(Launcher.workspace.dragController.isDragging());
        assertNull(launcher.getPopup());
        mail.performClick();
        assertEquals("com.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        // the dock's background
        assertEquals(Launcher.DOCK_BACKGROUNDS[1], ((ColorDrawable) launcher.findViewById(R.id.hotseat).getBackground()).getColor());
        // no drawer labels; the wallpaper behind the drawer
        launcher.findViewById(R.id.all_apps_button).performClick();
        // Lets the drawer open before its labels and background are read; hidden labels and the
        // Wallpaper background are both drawn transparent.
        TestApps.idle();
        assertEquals(Color.TRANSPARENT, TestApps.findText(launcher.appsView, "Mail").getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) launcher.appsView.getBackground()).getColor());
    }

    // ---- 2. folder grid ----

    @Test
    public void openFolderLaysItsAppsOutInTheFolderGrid() {
        // The five apps are saved with 50 as their first argument, the number given to the folder,
        // which places them inside it.
        TestApps.saveFolder(context, 50, 1, 1, 0, "Tools");
        for (int i = 0; i < 5; i++) {
            TestApps.saveItem(context, 50, 0, i, 0, "App" + i, new ComponentName("com.example.mail", "com.example.mail.Inbox"));
        }
        grid(openScreen("screen_folder"), "pref_folder_grid", 2, 3);
        home();
        ((View) TestApps.findText(Launcher.workspace, "Tools").getParent()).performClick();
        // The folder grid is 2 rows by 3 columns: all 5 apps are laid out in 3 columns, and the
        // scroll view is two cells high, so the second row of apps and any further ones scroll.
        GridLayout grid = find(launcher.folderView, GridLayout.class);
        assertEquals(3, grid.getColumnCount());
        assertEquals(5, grid.getChildCount());
        // two rows show, the rest scrolls
        assertEquals(2 * grid.getChildAt(0).getLayoutParams().height,
                find(launcher.folderView, ScrollView.class).getLayoutParams().height);
    }

    // ---- 3. icon and label sizes ----

    @Test
    public void iconAndLabelScalesSizeDesktopDockAndDrawer() {
        LauncherSetting desktop = openScreen("screen_desktop");
        // Expected results for these progress values: desktop icon 70 gives 1.2 times base, text
        // 100 gives 18sp, dock icon 30 gives 0.8 and drawer icon 90 gives 1.4.
        seek(desktop, "pref_icon_scale_dialog", 70);
        seek(desktop, "pref_text_size_dialog", 100);
        LauncherSetting dock = screen("screen_dock");
        seek(dock, "pref_dock_icon_scale_dialog", 30);
        LauncherSetting drawer = screen("screen_drawer");
        TestApps.clickRow(drawer, "pref_drawer_size");
        // the smallest drawer size: labels at 90%
        TestApps.pick(0);
        seek(drawer, "pref_drawer_icon_scale_dialog", 90);
        home();

        TextView mail = item(R.id.workspace, "Mail");
        assertEquals((int) (base() * 1.2f), icon(mail).getBounds().width());
        assertEquals(sp(18f), mail.getTextSize(), 0.01f);
        assertEquals((int) (base() * 0.8f), icon(item(R.id.hotseat, "Phone")).getBounds().width());

        launcher.findViewById(R.id.all_apps_button).performClick();
        TestApps.idle();
        TextView app = TestApps.findText(launcher.appsView, "Mail");
        assertEquals((int) (base() * 1.4f), icon(app).getBounds().width());
        // The smallest drawer size scales the 12sp label by 0.9, so 10.8sp converted to pixels.
        assertEquals(sp(12f * 0.9f), app.getTextSize(), 0.01f);
    }

    // ---- 4. icon transparency ----

    @Test
    public void iconTransparencyDrawsDesktopAndDockIconsWithThatAlpha() {
        seek(openScreen("screen_desktop"), "pref_icon_transparency", 60);
        home();
        // Progress 60 means 60 percent opacity: 255 * 0.6 = 153, the same on desktop and dock
        // icons.
        assertEquals(153, icon(item(R.id.workspace, "Mail")).getAlpha());
        assertEquals(153, icon(item(R.id.hotseat, "Phone")).getAlpha());
    }

    // ---- 5. brightness ----

    @Test
    public void brightnessDimsTheDesktopByTheChosenLevel() {
        seek(openScreen("screen_desktop"), "pref_brightness_dialog", 100);
        home();
        // Progress 100 is expected as the alpha of the drag layer's foreground colour, which is
        // drawn over the desktop.
        assertEquals(100, ((ColorDrawable) launcher.getDragLayer().getForeground()).getAlpha());
    }

    // ---- 6. dock icons and labels ----

    @Test
    public void dockIconsChoiceSetsTheHotseatCells() {
        LauncherSetting dock = openScreen("screen_dock");
        TestApps.clickRow(dock, "pref_dock_icons");
        // 7 icons
        TestApps.pick(4);
        home();
        CellLayout hotseat = (CellLayout) launcher.findViewById(R.id.hotseat);
        assertEquals(7, hotseat.countX);
        // With 7 cells, 0 to 6, the all-apps button sits in the middle one, 7 / 2 = 3.
        assertEquals(3, ((CellLayout.LayoutParams) launcher.findViewById(R.id.all_apps_button).getLayoutParams()).cellX);
    }

    @Test
    public void labelAndDockOptionsHideDesktopLabelsShowDockLabelsAndHideTheDock() {
        LauncherSetting desktop = openScreen("screen_desktop");
        // Before any change, desktop labels are white and dock labels transparent, which is how
        // hidden labels are drawn.
        assertEquals(Color.WHITE, item(R.id.workspace, "Mail").getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, item(R.id.hotseat, "Phone").getCurrentTextColor());
        TestApps.clickRow(desktop, "pref_desktop_options");
        // "Show labels" off
        TestApps.pick(2);
        ok();
        LauncherSetting dock = screen("screen_dock");
        TestApps.clickRow(dock, "pref_dock_options");
        // "Show dock labels" on
        TestApps.pick(1);
        ok();
        home();
        assertEquals(Color.TRANSPARENT, item(R.id.workspace, "Mail").getCurrentTextColor());
        assertEquals(Color.WHITE, item(R.id.hotseat, "Phone").getCurrentTextColor());
        // "Show dock" off
        controller.pause().stop();
        TestApps.clickRow(screen("screen_dock"), "pref_dock_options");
        TestApps.pick(0);
        ok();
        home();
        assertEquals(View.GONE, launcher.findViewById(R.id.hotseat).getVisibility());
    }

    // ---- 7. drawer background picture ----

    @Test
    public void pickedDrawerPictureShowsBehindTheApps() {
        LauncherSetting drawer = openScreen("screen_drawer");
        TestApps.clickRow(drawer, "pref_image_option");
        // "Pick an image" (99)
        TestApps.pick(2);
        // Picking an image starts an activity for result with request code 1, which the test
        // answers with a picture of its own.
        ShadowActivity.IntentForResult chooser = shadowOf(drawer).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        // A 30 x 20 picture is encoded as PNG and registered at a content uri, so the drawer
        // screen reads real image data.
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff336699);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the uri as data to the drawer screen, as the picker would after
        // a chosen image.
        shadowOf(drawer).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        home();
        launcher.findViewById(R.id.all_apps_button).performClick();
        TestApps.idle();
        Drawable background = launcher.appsView.getBackground();
        assertTrue(background instanceof BitmapDrawable);
        // The width of 30 matches the picture, showing that the drawer background is the picked
        // image.
        assertEquals(30, ((BitmapDrawable) background).getBitmap().getWidth());
    }
}
