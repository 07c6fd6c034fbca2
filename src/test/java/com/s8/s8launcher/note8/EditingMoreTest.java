/*
 * Drives the launcher under Robolectric through editing that starts outside the desktop: the
 * drawer fading over it, long-pressing an app or widget row in the drawer and dropping it on page
 * 1, and widgets that advance on a timer. Every test installs Mail and Maps, stores Mail at cell
 * 0,0 of page 1, then starts the launcher, feeds raw touch events through TestApps and moves the
 * main looper's clock with wait(). A drag is not released until dropOnDesktop, so the press that
 * starts it in the drawer and the moves and release on the desktop form one gesture.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Desktop editing, the rest: drawer animation, drags from the drawer, widget auto-advance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EditingMoreTest {
    private final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    private final ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Main");
    private Context context;
    /**
     * Set by each test from TestApps.startLauncher(); every helper reads it, so the helpers must
     * only run after that call.
     */
    private Launcher launcher;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestApps.install(context, mail.getPackageName(), mail.getClassName(), "Mail");
        TestApps.install(context, maps.getPackageName(), maps.getClassName(), "Maps");
        // Mail and Maps are both installed, but only Mail gets a stored desktop row, so Maps can
        // reach the desktop only by a drag from the drawer.
        TestApps.saveScreen(context, 1, 0);
        TestApps.saveItem(context, -100, 1, 0, 0, "Mail", mail);
    }

    private void wait(int ms) {
        // Advances the main looper's clock by ms and runs every message and animation frame that
        // falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private float[] center(View view) {
        return TestApps.center(launcher, view);
    }

    /** Lays the home screen out again and drags what is held onto the cell of desktop page 1, then lets go. */
    private void dropOnDesktop(int cellX, int cellY) {
        // The drawer has just closed, so the page is measured and laid out again before the cell
        // point is computed from its bounds.
        layout();
        float[] target = TestApps.cellPoint(launcher, Launcher.workspace.getScreenWithId(1), cellX, cellY, 0);
        // The move is sent twice with a pause after each, giving reactions to a held position time
        // to run before the release at the same point.
        touch(MotionEvent.ACTION_MOVE, target);
        wait(300);
        touch(MotionEvent.ACTION_MOVE, target);
        wait(300);
        touch(MotionEvent.ACTION_UP, target);
        // Runs the work the release posted, so the caller's checks on views and stored rows see
        // the finished drop.
        TestApps.idle();
    }

    private void touch(int action, float[] p) {
        TestApps.touch(launcher, action, p);
    }

    private void layout() {
        View decor = launcher.getWindow().getDecorView();
        // Measures with EXACTLY at the decor's current size, so the pass reflows the children
        // without resizing the window, and center() and cellPoint() read fresh positions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    private View openDrawer() {
        launcher.findViewById(R.id.all_apps_button).performClick();
        TestApps.idle();
        // The extra 100 ms past the fade length makes sure the fade-in has ended before the
        // drawer's content is searched.
        wait(Launcher.DRAWER_FADE_DURATION + 100);
        layout();
        return launcher.findViewById(R.id.apps_customize_pane);
    }

    // ---- the drawer fades in and out ----

    @Test
    public void drawerFadesInOverTheDesktopAndBackOut() {
        launcher = TestApps.startLauncher();
        View desktop = (View) Launcher.workspace.getParent();
        launcher.findViewById(R.id.all_apps_button).performClick();
        TestApps.idle();
        View drawer = launcher.findViewById(R.id.apps_customize_pane);
        // The drawer becomes visible at the click, before its fade runs; only after the fade
        // length has passed is its alpha 1.
        assertEquals(View.VISIBLE, drawer.getVisibility());
        wait(Launcher.DRAWER_FADE_DURATION + 100);
        assertEquals(1f, drawer.getAlpha(), 0.001f);
        // fully shown: the desktop behind rests hidden
        assertEquals(View.INVISIBLE, desktop.getVisibility());
        // Back hides the drawer at once: no wait separates the press from the GONE check, and the
        // desktop shows again.
        launcher.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(View.VISIBLE, desktop.getVisibility());
    }

    // ---- drags start in the drawer ----

    @Test
    public void longPressInTheDrawerDragsTheAppOntoTheDesktop() {
        launcher = TestApps.startLauncher();
        View drawer = openDrawer();
        TextView maps = TestApps.findText(launcher.findViewById(R.id.apps_customize_pane_content), "Maps");
        // No ACTION_UP follows: the press is held past the long-press timeout to start the drag,
        // then past the fade length so the drawer has gone, and dropOnDesktop later moves and
        // releases the same pointer.
        touch(MotionEvent.ACTION_DOWN, center(maps));
        wait(ViewConfiguration.getLongPressTimeout() + 200);
        wait(Launcher.DRAWER_FADE_DURATION + 100);
        assertEquals(View.GONE, drawer.getVisibility());
        dropOnDesktop(2, 3);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) TestApps.findText(Launcher.workspace, "Maps").getLayoutParams();
        assertEquals(2, lp.cellX);
        assertEquals(3, lp.cellY);
        // The drop is checked twice: the view's layout params give the cell, and the stored
        // favorites row must give page 1 at that same cell.
        Uri favorites = Uri.parse("content://com.s8.s8launcher.note8.settings/favorites");
        try (Cursor c = context.getContentResolver().query(favorites, null, "title = ?", new String[] { "Maps" }, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("screen")));
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("cellX")));
            assertEquals(3, c.getInt(c.getColumnIndexOrThrow("cellY")));
        }
    }

    @Test
    public void longPressInTheWidgetTabDragsTheWidgetOntoTheDesktop() {
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.weather", "com.example.weather.Widget");
        provider.label = "Weather";
        // Registers the provider with the shadow widget manager and allows binding, so the drop
        // can bind an id to it without asking.
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).addInstalledProvider(provider);
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(true);
        launcher = TestApps.startLauncher();
        longPressWidgetRow("Weather");
        assertEquals(View.GONE, launcher.findViewById(R.id.apps_customize_pane).getVisibility());
        dropOnDesktop(1, 2);
        Uri favorites = Uri.parse("content://com.s8.s8launcher.note8.settings/favorites");
        // Widget rows carry itemType 4 in these tests; exactly one at 1,2 means the widget was
        // stored where it was dropped.
        try (Cursor c = context.getContentResolver().query(favorites, null, "itemType = 4 AND cellX = 1 AND cellY = 2", null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    /** Opens the drawer's widget tab and long-presses the row with the label; the drawer closes. */
    private void longPressWidgetRow(String label) {
        // Opens the drawer straight on the widget tab, not through the button openDrawer uses.
        launcher.showAppsPanel(true, TabMode.Widgets, true);
        TestApps.idle();
        wait(Launcher.DRAWER_FADE_DURATION + 100);
        layout();
        TextView row = TestApps.findText(launcher.findViewById(R.id.apps_customize_pane_content), label);
        touch(MotionEvent.ACTION_DOWN, center(row));
        wait(ViewConfiguration.getLongPressTimeout() + 200);
        // As in the app drag, the second wait lets the drawer fade away while the press is still
        // held.
        wait(Launcher.DRAWER_FADE_DURATION + 100);
    }

    @Test
    public void longPressOnTheClockInTheWidgetTabPlacesTheLaunchersOwnClock() {
        // No provider is registered here; the Clock row comes from the launcher itself, and the
        // drop must store appWidgetId 8080, the id under which EditingTest's stored clock shows a
        // ClockWidget.
        launcher = TestApps.startLauncher();
        longPressWidgetRow("Clock");
        dropOnDesktop(1, 2);
        Uri favorites = Uri.parse("content://com.s8.s8launcher.note8.settings/favorites");
        try (Cursor c = context.getContentResolver().query(favorites, null,
                "itemType = 4 AND appWidgetId = 8080 AND cellX = 1 AND cellY = 2", null, null)) {
            assertEquals(1, c.getCount());
        }
        boolean shown = false;
        CellLayout page = Launcher.workspace.getScreenWithId(1);
        for (int i = 0; i < page.getChildCount(); i++) {
            // The |= keeps a true from an earlier child, so any ClockWidget on page 1 passes.
            shown |= page.getChildAt(i) instanceof com.s8.s8launcher.note8.widget.ClockWidget;
        }
        assertTrue(shown);
    }

    // ---- widgets advance by themselves while the user is there ----

    /** A widget part that counts its advances. */
    static class Flipper extends android.widget.FrameLayout implements android.widget.Advanceable {
        /**
         * Count of advance() calls, read by the test after each stretch of waiting.
         */
        int advanced;

        Flipper(Context context) {
            super(context);
        }

        @Override
        public void advance() {
            advanced++;
        }

        /**
         * Empty: the test counts only advance().
         */
        @Override
        public void fyiWillBeAdvancedByHostKThx() {
        }
    }

    @Test
    public void autoAdvanceWidgetAdvancesOnlyWhileTheUserIsPresent() {
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.news", "com.example.news.Widget");
        // The provider names a view id to auto-advance; the Flipper later gets that same id so it
        // is found inside the widget.
        provider.autoAdvanceViewId = 0x7f7f0001;
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).addInstalledProvider(provider);
        shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(true);
        launcher = TestApps.startLauncher();
        // Placed on page 1 with the same -100 container the stored desktop items use; it is the
        // only widget added, so it is the first key of widgetsToAdvance.
        launcher.addAppWidgetFromDrop(new AppWidgetItemInfo(provider), -100, 1, new int[] { 0, 1 }, new int[] { 0, 1 });
        TestApps.idle();
        android.view.ViewGroup widget = (android.view.ViewGroup) launcher.widgetsToAdvance.keySet().iterator().next();
        Flipper flipper = new Flipper(context);
        flipper.setId(provider.autoAdvanceViewId);
        widget.addView(flipper);
        // One interval plus 100 ms gives exactly one advance.
        wait(Launcher.ADVANCE_INTERVAL + 100);
        assertEquals(1, flipper.advanced);
        // After screen-off, two whole intervals pass without an advance; user-present starts the
        // timer again and one interval later the count reaches 2.
        context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_SCREEN_OFF));
        TestApps.idle();
        wait(Launcher.ADVANCE_INTERVAL * 2);
        assertEquals(1, flipper.advanced);
        context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_USER_PRESENT));
        TestApps.idle();
        wait(Launcher.ADVANCE_INTERVAL + 100);
        assertEquals(2, flipper.advanced);
        // the count messages give an app's icon its count
        launcher.handler.sendMessage(launcher.handler.obtainMessage(2016, 3, 0));
        TestApps.idle();
        assertEquals(Integer.valueOf(3), launcher.unreadCounts.get(new ComponentName("com.fsck.k9", "com.fsck.k9.activity.Accounts")));
    }
}
