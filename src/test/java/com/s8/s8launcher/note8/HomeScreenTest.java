package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.s.accessibility.NotificationAccessibilityService;
import com.s8.s8launcher.note8.desktop.ImmersiveLayout;
import com.s8.s8launcher.note8.drawer.DrawerSoftUpdater;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home screen from the HOME start: hotseat, recents, badges, keys, drawer, edit mode, lock, own widgets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeScreenTest {
    private static final Uri FAVORITES = Uri.parse("content://com.s8.s8launcher.note8.settings/favorites");
    private final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    private final ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Dial");
    private final ComponentName game = new ComponentName("com.example.game", "com.example.game.Play");
    private Context context;
    private Launcher launcher;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestApps.install(context, mail.getPackageName(), mail.getClassName(), "Mail");
        TestApps.install(context, phone.getPackageName(), phone.getClassName(), "Phone");
        TestApps.install(context, game.getPackageName(), game.getClassName(), "2048");
        TestApps.saveScreen(context, 1, 0);
        TestApps.saveItem(context, -100, 1, 0, 0, "Mail", mail);
    }

    /** The manifest's HOME activity, started as Android starts it. */
    private void start() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(context, Launcher.class);
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        TestApps.idle();
    }

    private void touch(int action, float[] p) {
        TestApps.touch(launcher, action, p);
    }

    private void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private float[] longPress(View view) {
        float[] p = TestApps.center(launcher, view);
        touch(MotionEvent.ACTION_DOWN, p);
        wait(ViewConfiguration.getLongPressTimeout() + 200);
        return p;
    }

    private void dragAndDrop(float[] p) {
        touch(MotionEvent.ACTION_MOVE, p);
        wait(300);
        touch(MotionEvent.ACTION_MOVE, p);
        wait(300);
        touch(MotionEvent.ACTION_UP, p);
        TestApps.idle();
    }

    private void tap(float[] p) {
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
        TestApps.idle();
    }

    private CellLayout page() {
        return Launcher.workspace.getScreenWithId(1);
    }

    /** The centre of a hotseat cell, in DragLayer coordinates. */
    private float[] hotseatPoint(int cellX) {
        float[] c = TestApps.center(launcher, launcher.hotseat);
        return new float[] { c[0] - launcher.hotseat.getWidth() / 2f + (cellX + 0.5f) * launcher.hotseat.getCellWidth(), c[1] };
    }

    /** container, screen, cellX, cellY of the stored row. */
    private long[] stored(String title) {
        try (Cursor c = context.getContentResolver().query(FAVORITES, null, "title = ?", new String[] { title }, null)) {
            assertTrue(title, c.moveToFirst());
            return new long[] { c.getLong(c.getColumnIndexOrThrow("container")), c.getLong(c.getColumnIndexOrThrow("screen")),
                    c.getInt(c.getColumnIndexOrThrow("cellX")), c.getInt(c.getColumnIndexOrThrow("cellY")) };
        }
    }

    private ComponentName nextStarted() {
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return next == null ? null : next.getComponent();
    }

    private void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    private View drawerPages() {
        return launcher.findViewById(R.id.apps_customize_pane_content);
    }

    private void openDrawer() {
        launcher.findViewById(R.id.all_apps_button).performClick();
        TestApps.idle();
        layout(launcher);
    }

    /** The centre of the page's cell as it shows on the desktop shrunk about its centre (edit mode). */
    private float[] shownCell(int cellX, int cellY) {
        Workspace ws = Launcher.workspace;
        float scale = ws.getScaleX();
        float[] c = TestApps.center(launcher, ws);
        // The window location of a shrunk view is its shown corner: back to the centre.
        c[0] -= ws.getWidth() / 2f * (1 - scale);
        c[1] -= ws.getHeight() / 2f * (1 - scale);
        float x = ws.getPaddingLeft() + (cellX + 0.5f) * page().getCellWidth() - ws.getWidth() / 2f;
        float y = ws.getPaddingTop() + (cellY + 0.5f) * page().getCellHeight() - ws.getHeight() / 2f;
        return new float[] { c[0] + x * scale, c[1] + y * scale };
    }

    private void enterEditMode() {
        longPress(page());
        touch(MotionEvent.ACTION_UP, TestApps.center(launcher, page()));
        TestApps.idle();
        assertTrue(launcher.isInEditMode());
    }

    // ---- 1: the hotseat takes and gives items ----

    @Test
    public void iconsDragIntoAndOutOfTheHotseat() {
        start();
        TextView mailIcon = TestApps.findText(Launcher.workspace, "Mail");
        longPress(mailIcon);
        dragAndDrop(hotseatPoint(0));
        assertEquals(launcher.hotseat, mailIcon.getParent());
        // the dock hides its labels
        assertEquals(android.graphics.Color.TRANSPARENT, mailIcon.getCurrentTextColor());
        assertEquals(-101, stored("Mail")[0]);
        assertEquals(0, stored("Mail")[2]);
        tap(TestApps.center(launcher, mailIcon));
        assertEquals(mail, nextStarted());

        // The all-apps button keeps its cell.
        longPress(mailIcon);
        dragAndDrop(hotseatPoint(2));
        assertEquals(0, ((CellLayout.LayoutParams) mailIcon.getLayoutParams()).cellX);

        longPress(mailIcon);
        dragAndDrop(TestApps.cellPoint(launcher, page(), 2, 1, 0));
        assertEquals(page(), mailIcon.getParent());
        assertEquals(-100, stored("Mail")[0]);
        assertEquals(2, stored("Mail")[2]);
        assertEquals(1, stored("Mail")[3]);

        // An app of the drawer, held and dragged onto the hotseat.
        openDrawer();
        longPress(TestApps.findText(drawerPages(), "Phone"));
        dragAndDrop(hotseatPoint(4));
        TextView phoneIcon = TestApps.findText(launcher.hotseat, "Phone");
        assertNotNull(phoneIcon);
        assertEquals(-101, stored("Phone")[0]);
        assertEquals(4, stored("Phone")[2]);
        assertEquals(4, stored("Phone")[1]);
    }

    // ---- 2: started apps become the recent apps ----

    @Test
    public void startedAppsFillTheFavouritesCard() throws Exception {
        start();
        TestApps.findText(Launcher.workspace, "Mail").performClick();
        openDrawer();
        TestApps.findText(drawerPages(), "Phone").performClick();
        shadowOf(launcher).clearNextStartedActivities();
        ArrayList<String> recent = new ArrayList<String>(DrawerSoftUpdater.getInstance(context).getRecentComponents());
        assertEquals(2, recent.size());
        assertEquals(phone.flattenToString(), recent.get(1));
        launcher.onBackPressed();
        launcher.getSidebar().showMenu(false);
        for (int i = 0; i < 50 && !launcher.findViewById(R.id.empty_2).isClickable(); i++) {
            Thread.sleep(20);
            TestApps.idle();
        }
        // Newest first: the card's first slot starts Phone, not the picker.
        launcher.findViewById(R.id.empty_1).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(phone, started.getComponent());
    }

    // ---- 3: unread badges, as the unread-badge setting says ----

    /** The badge-red pixels of the icon, drawn with its parent as on screen. */
    private int badgePixels(View icon) {
        View parent = (View) icon.getParent();
        Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        int red = 0;
        for (int y = Math.max(0, icon.getTop()); y < Math.min(bitmap.getHeight(), icon.getBottom()); y++) {
            for (int x = Math.max(0, icon.getLeft()); x < Math.min(bitmap.getWidth(), icon.getRight()); x++) {
                int c = bitmap.getPixel(x, y);
                if (android.graphics.Color.red(c) > 200 && android.graphics.Color.green(c) < 100 && android.graphics.Color.blue(c) < 100) {
                    red++;
                }
            }
        }
        return red;
    }

    /** Opens the settings with the menu key and picks a choice (0 off, 1 dot, 2 count) of the unread-badge row. */
    private void setBadge(int choice) {
        TestApps.pressMenu(launcher);
        LauncherSetting main = TestApps.startNext(launcher);
        TestApps.clickRow(main, "screen_desktop");
        LauncherSetting desktop = TestApps.startNext(main);
        TestApps.clickRow(desktop, "pref_unread_badge");
        int[] buttons = { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE };
        TestApps.press(buttons[choice]);
        TestApps.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreadCountsShowAsTheBadgeSettingSays() {
        TestApps.saveItem(context, -101, 0, 0, 0, "Inbox", mail);
        start();
        View mailIcon = TestApps.findText(Launcher.workspace, "Mail");
        // Two notifications of Mail, counted by the notification counter.
        NotificationAccessibilityService counter = Robolectric.setupService(NotificationAccessibilityService.class);
        for (int i = 0; i < 2; i++) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            event.setPackageName(mail.getPackageName());
            counter.onAccessibilityEvent(event);
        }
        TestApps.idle();
        assertEquals(0, badgePixels(mailIcon));
        setBadge(1);
        int dot = badgePixels(mailIcon);
        assertTrue(dot > 0);
        setBadge(2);
        int count = badgePixels(mailIcon);
        assertTrue(count > dot);
        assertTrue(badgePixels(TestApps.findText(launcher.hotseat, "Inbox")) > dot);
        // The drawer's icon of the app, and a count sent for the app by the launcher's messages.
        openDrawer();
        assertTrue(badgePixels(TestApps.findText(drawerPages(), "Mail")) > 0);
        assertEquals(0, badgePixels(TestApps.findText(drawerPages(), "Phone")));
        launcher.setUnreadCount("com.example.phone;com.example.phone.Dial;Phone;", 3);
        assertTrue(badgePixels(TestApps.findText(drawerPages(), "Phone")) > 0);
        setBadge(0);
        assertEquals(0, badgePixels(mailIcon));
    }

    // ---- 4: the menu key held runs its gesture ----

    @Test
    public void longPressOfTheMenuKeyRunsItsGestureAndAShortPressOpensSettings() {
        // Action 4 of the gestures: open the drawer.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_guesture_long_press_menu_button", "4").commit();
        start();
        long down = SystemClock.uptimeMillis();
        launcher.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0));
        launcher.dispatchKeyEvent(new KeyEvent(down, down + ViewConfiguration.getLongPressTimeout() + 100,
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0));
        TestApps.idle();
        assertTrue(launcher.isAllAppsVisible());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        launcher.onBackPressed();
        launcher.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0));
        launcher.dispatchKeyEvent(new KeyEvent(down, down + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0));
        assertEquals(LauncherSetting.class.getName(), nextStarted().getClassName());
        assertFalse(launcher.isAllAppsVisible());
    }

    // ---- 5: hidden apps by exact package name ----

    @Test
    public void hidingAPackageHidesOnlyThatPackage() {
        TestApps.install(context, "org.bar.maps", "org.bar.maps.Main", "Bar maps");
        TestApps.install(context, "bar.maps", "bar.maps.Main", "Maps");
        ArrayList<String> hidden = new ArrayList<String>();
        hidden.add("org.bar.maps");
        AppSettings.setHiddenApps(context, hidden);
        start();
        openDrawer();
        assertNull(TestApps.findText(drawerPages(), "Bar maps"));
        assertNotNull(TestApps.findText(drawerPages(), "Maps"));
    }

    // ---- 6: drawer folders open, start their apps, and take picked apps ----

    private FolderIcon drawerFolder() {
        return (FolderIcon) TestApps.findText(drawerPages(), context.getString(R.string.default_folder_name)).getParent();
    }

    @Test
    public void drawerFolderOpensStartsItsAppsAndTakesPickedApps() {
        start();
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        apps.add(mail);
        apps.add(phone);
        context.sendBroadcast(new Intent("com.s8.s8launcher.note8.ACTION_DRAWER_ADD_FOLDER_EVENT").setPackage(context.getPackageName())
                .putParcelableArrayListExtra("intent_key_apps", apps).putExtra("extra_refresh_allapps_view", true));
        TestApps.idle();
        openDrawer();
        drawerFolder().performClick();
        TestApps.idle();
        assertTrue(launcher.isFolderOpen());
        TestApps.findText(launcher.folderView, "Phone").performClick();
        assertEquals(phone, nextStarted());

        launcher.folderView.findViewById(R.id.folder_add_apps).performClick();
        TestApps.idle();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppsSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getParcelableArrayListExtra("apps").size());
        AppsSelectActivity picker = Robolectric.buildActivity(AppsSelectActivity.class, pick).setup().get();
        TestApps.idle();
        TestApps.findText(picker.findViewById(R.id.apps), "2048").performClick();
        picker.findViewById(R.id.confirmButton).performClick();
        shadowOf(launcher).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApps.idle();
        layout(launcher);
        drawerFolder().performClick();
        TestApps.idle();
        assertNotNull(TestApps.findText(launcher.folderView, "2048"));

        start();
        FolderInfo folder = LauncherModel.folderMap.values().iterator().next();
        assertEquals(3, folder.contents.size());
    }

    // ---- 7: the first cell of a drawer page ----

    @Test
    public void firstDrawerCellShowsItsLabelAndTakesATap() {
        start();
        openDrawer();
        TextView first = TestApps.findText(drawerPages(), "2048");
        assertTrue(first.isAttachedToWindow());
        assertTrue(first.getWidth() > 0);
        tap(TestApps.center(launcher, first));
        assertEquals(game, nextStarted());
    }

    // ---- 8: drags in edit mode follow the shrunk desktop ----

    @Test
    public void dropInEditModeLandsOnTheCellUnderTheFinger() {
        start();
        enterEditMode();
        TextView mailIcon = TestApps.findText(Launcher.workspace, "Mail");
        longPress(mailIcon);
        // The centre of cell 3,0 as it shows on the shrunk desktop.
        assertEquals(0.6f, Launcher.workspace.getScaleX(), 0.01f);
        dragAndDrop(shownCell(3, 0));
        assertEquals(3, stored("Mail")[2]);
        assertEquals(0, stored("Mail")[3]);
    }

    // ---- 9: back closes the widgets tab before edit mode ----

    @Test
    public void backClosesTheWidgetsTabFirstThenEditMode() {
        start();
        enterEditMode();
        launcher.findViewById(R.id.launcher_button_2).performClick();
        wait(300);
        assertTrue(launcher.isAllAppsVisible());
        launcher.onBackPressed();
        assertFalse(launcher.isAllAppsVisible());
        assertTrue(launcher.isInEditMode());
        launcher.onBackPressed();
        assertFalse(launcher.isInEditMode());
    }

    // ---- 10: lock without device admin: the black immersive overlay ----

    private ImmersiveLayout overlay() {
        org.robolectric.shadows.ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(launcher.getWindowManager());
        for (View view : wm.getViews()) {
            if (view instanceof ImmersiveLayout) {
                return (ImmersiveLayout) view;
            }
        }
        return null;
    }

    @Test
    public void lockWithoutAdminShowsABlackOverlayThatADoubleTapOrTheTimeoutRemoves() {
        // The desktop double tap set to turn the screen off.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", true).commit();
        start();
        float[] empty = TestApps.cellPoint(launcher, page(), 2, 2, 0);
        tap(empty);
        wait(100);
        tap(empty);
        wait(400);
        ImmersiveLayout black = overlay();
        assertNotNull(black);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            black.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
            black.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
            now += 120;
            wait(120);
        }
        assertNull(overlay());

        launcher.lockScreen();
        assertNotNull(overlay());
        wait(15100);
        assertNull(overlay());
    }

    // ---- 11: the launcher's own widgets in the widget list ----

    @Test
    public void widgetListOffersTheOwnCardsAndTheRecommendCardShowsAllItsViews() {
        start();
        enterEditMode();
        launcher.findViewById(R.id.launcher_button_2).performClick();
        wait(300);
        layout(launcher);
        assertNotNull(TestApps.findText(drawerPages(), context.getString(R.string.quick_action_clock)));
        assertNotNull(TestApps.findText(drawerPages(), context.getString(R.string.widget_pre_layout_card)));
        View recommend = TestApps.findText(drawerPages(), context.getString(R.string.widget_recommend_card));
        longPress(recommend);
        dragAndDrop(shownCell(1, 2));
        try (Cursor c = context.getContentResolver().query(FAVORITES, null, "appWidgetId = 8082", null, null)) {
            assertEquals(1, c.getCount());
        }
        launcher.onBackPressed();
        layout(launcher);
        com.s.widget.RecommendCardView card = null;
        for (int i = 0; i < page().getChildCount(); i++) {
            if (page().getChildAt(i) instanceof com.s.widget.RecommendCardView) {
                card = (com.s.widget.RecommendCardView) page().getChildAt(i);
            }
        }
        assertNotNull(card);
        ViewGroup row = (ViewGroup) card.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            assertTrue("view " + i, child.getWidth() > 0 && child.getHeight() > 0 && child.getRight() <= row.getWidth());
        }
        View close = card.findViewById(R.id.recommend_card_close);
        float[] p = TestApps.center(launcher, close);
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
        TestApps.idle();
        assertEquals(View.GONE, card.getVisibility());
    }
}
