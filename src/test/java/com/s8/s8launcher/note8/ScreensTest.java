/*
 * Launches real screens in Robolectric at a 360x640 dp portrait xhdpi configuration and checks
 * their laid-out geometry and drawn pixels. At the 2x density of xhdpi that size is the 720x1280
 * px area assertOnScreen checks against. Helpers start the launcher, install an app, pull the
 * recommendation overlay out of the service's window manager and lay it out at screen width. Tests
 * that set static state (givenApps, AdFlags.notifyOnInstall) rely on tearDown to reset it, so that
 * it does not carry into later tests.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.example.slidingmenu.ClearAdCircle;
import com.example.slidingmenu.ClearAdDialogActivity;
import com.s.ad.AdAppItem;
import com.s.ad.AdAppRecommendActivity;
import com.s.config.flags.AdFlags;
import com.s.server.LocalServer;
import com.s8.s8launcher.note8.gesture.AppChooserActivity;
import com.s8.s8launcher.note8.newrecommend.NewInstallNotifyService;
import com.s8.s8launcher.note8.newrecommend.NewRecommendView;
import com.s8.s8launcher.note8.setting.pref.GestureAndButtonsPrefActivity;
import com.s8.s8launcher.note8.update.CheckUpdateService;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Screens at phone size (360x640 dp) drawn as the start command draws them, and the update check at start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class ScreensTest {
    /**
     * The application context is shared by the helpers and tests, so broadcasts sent and
     * preferences written through it reach the app under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Statics are cleared after every test so that ads or the install-notify flag set by one
        // test do not carry into the next.
        AdAppRecommendActivity.givenApps.clear();
        AdFlags.notifyOnInstall = false;
    }

    private Launcher startLauncher() {
        // setup() runs create, start and resume, and visible() then attaches the window, so views
        // are measured and laid out and getLocationOnScreen gives real positions; idling
        // afterwards lets work posted during startup finish.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        TestApps.idle();
        return launcher;
    }

    /** The view has a size and lies wholly inside the 720x1280 px screen. */
    private static void assertOnScreen(View view) {
        // at[0] and at[1] are the left and top in screen pixels; for example a 100 px wide view at
        // x 650 ends at 750, which is over 720 and fails.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view + " is off screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= 720 && at[1] + view.getHeight() <= 1280);
    }

    /**
     * Returns the first direct ImageView child; nested images are not searched, and a view that is
     * not a ViewGroup fails the cast.
     */
    private static ImageView icon(View button) {
        for (int i = 0; i < ((ViewGroup) button).getChildCount(); i++) {
            if (((ViewGroup) button).getChildAt(i) instanceof ImageView) {
                return (ImageView) ((ViewGroup) button).getChildAt(i);
            }
        }
        throw new AssertionError("no icon in " + button);
    }

    /** A new app is installed while the launcher runs; the overlay the service shows, laid out at screen width. */
    private View installAndShowOverlay(AdAppItem ad) {
        AdFlags.notifyOnInstall = true;
        // Both the flag and the recommend_enabled preference are set before the launcher starts,
        // so the package-added broadcast leads to the notify service being requested.
        context.getSharedPreferences("charging_version", 0).edit().putBoolean("recommend_enabled", true).commit();
        AdAppRecommendActivity.givenApps.add(ad);
        startLauncher();
        TestApps.install(context, "com.example.maps", "com.example.maps.Main", "Maps");
        // The label is set on the package manager's stored info so that the overlay's text reads
        // "Maps installed", which the overlay test checks.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.maps").applicationInfo.nonLocalizedLabel = "Maps";
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        TestApps.idle();
        // Robolectric only records started services, so the service is built from the recorded
        // intent and its start command is run here by hand.
        Service service = Robolectric.buildService(NewInstallNotifyService.class, TestApps.nextService(NewInstallNotifyService.class))
                .create().startCommand(0, 1).get();
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof NewRecommendView) {
                // Width is fixed at 720 px while height may grow up to 1280 px, and layout then
                // uses the measured height, so child positions fall inside the bounds
                // assertOnScreen checks.
                view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, 720, view.getMeasuredHeight());
                return view;
            }
        }
        // Reached when the start command added no NewRecommendView, for example with
        // recommendations off or no ads given.
        throw new AssertionError("no overlay");
    }

    /**
     * Id and package are fixed and only the title varies; clickUrl is a store link for the
     * package.
     */
    private static AdAppItem ad(String title) {
        AdAppItem item = new AdAppItem();
        item.id = "a1";
        item.title = title;
        item.packageName = "com.ads.notes";
        item.clickUrl = "market://details?id=com.ads.notes";
        return item;
    }

    // ---- 1. update and notice check at start ----

    @Test
    public void startingTheLauncherFetchesTheUpdateCheckAndShowsTheNotice() throws Exception {
        // The config is written under the server's root at the path the update check fetches, so
        // the check started by the launcher reads this JSON describing notice 5 titled Hello.
        LocalServer.start(context);
        File config = new File(LocalServer.getRoot(context), "slauncher/update/update_config.txt");
        config.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(config);
        out.write(("{\"version_code\":1,\"notice_id\":5,\"notice_title\":\"Hello\",\"notice_content\":\"New themes\","
                + "\"notice_show_times\":2,\"notice_min_version\":0,\"notice_max_version\":1000,"
                + "\"notice_free_paid_all_users\":0}").getBytes("UTF-8"));
        out.close();
        startLauncher();
        // Launcher startup must have requested the check service; a null here means it did not.
        Intent check = TestApps.nextService(CheckUpdateService.class);
        assertNotNull(check);
        Robolectric.buildService(CheckUpdateService.class, check).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fetch runs off the main thread, so this polls up to 100 times at 50 ms, about five
        // seconds, idling the main looper each round so posted results run.
        for (int i = 0; i < 100 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Hello", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
        // Besides the notification, an alarm must have been scheduled.
        assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    // ---- 2. new-install recommendation overlay ----

    @Test
    public void recommendationOverlayShowsEachViewAndItsCloseButtonCloses() {
        View overlay = installAndShowOverlay(ad("OneNotes"));
        View close = overlay.findViewById(R.id.recommend_close);
        assertOnScreen(close);
        assertOnScreen(overlay.findViewById(R.id.recommend_launch));
        // The launch button's text must fit on one line at 360 dp width.
        assertEquals(1, ((TextView) overlay.findViewById(R.id.recommend_launch)).getLineCount());
        assertEquals("Maps installed", ((TextView) overlay.findViewById(R.id.recommend_app_name)).getText().toString());
        assertOnScreen(overlay.findViewById(R.id.recommend_app_name));
        assertOnScreen(overlay.findViewById(R.id.recommend_percent));
        // Clicking close runs its handler, and idling runs anything it posted; a null parent
        // afterwards shows the overlay was removed from its window.
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, overlay.getParent());
    }

    // ---- 3. memory-cleanup result ring ----

    @Test
    public void cleanupRingIsSquareAndItsPercentIsFilledText() {
        // The static start only records an activity intent, which is then taken from the
        // application and used to build the dialog, so the values passed to start reach it.
        ClearAdDialogActivity.start(context, 200f, "Freed 120 MB", false);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, start).setup().visible().get();
        ClearAdCircle ring = (ClearAdCircle) dialog.findViewById(R.id.view);
        assertTrue(ring.getWidth() > 0);
        assertEquals(ring.getWidth(), ring.getHeight());
        // A one-slot array lets the anonymous Canvas write out the style of the paint used by the
        // last drawText call; it stays null if no text is drawn, which then fails the FILL check.
        final Paint.Style[] textStyle = new Paint.Style[1];
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                textStyle[0] = paint.getStyle();
            }
        });
        assertEquals(Paint.Style.FILL, textStyle[0]);
    }

    // ---- 4. sidebar art and labels, drawer menu button ----

    @Test
    public void sidebarTogglesAndActionsShowIconsAndOneLineLabelsAndTheMenuButtonASymbol() {
        Launcher launcher = startLauncher();
        launcher.getSidebar().showMenu(false);
        TestApps.idle();
        // Each id must be a ViewGroup that holds an ImageView icon and optional labels.
        int[] buttons = {R.id.wifi, R.id.cellular, R.id.airplane, R.id.bluetooth_btn, R.id.location_btn, R.id.phone_button,
                R.id.flashlight_button, R.id.clock_button, R.id.calculator_button, R.id.camera_button, R.id.brightness};
        for (int id : buttons) {
            ViewGroup button = (ViewGroup) launcher.findViewById(id);
            assertOnScreen(icon(button));
            for (TextView label : TestApps.texts(button, new java.util.ArrayList<TextView>())) {
                // Empty labels are allowed; any label with text must lay out on exactly one line.
                assertTrue(label.getText() + " breaks", label.getText().length() == 0 || label.getLineCount() == 1);
            }
        }
        ImageView wifi = icon(launcher.findViewById(R.id.wifi));
        // getCurrent returns the drawable a state or level container is showing now, so a click
        // that changes the toggle's state must give a different current drawable.
        Drawable before = wifi.getDrawable().getCurrent();
        launcher.findViewById(R.id.wifi).performClick();
        assertNotEquals(before, wifi.getDrawable().getCurrent());

        // The menu drawable is drawn at its intrinsic size; for a 48x48 drawable the pixel at (24,
        // 12) is compared with the centre (24, 24).
        Drawable menu = ((ImageView) launcher.findViewById(R.id.menuSpinner)).getDrawable();
        int width = menu.getIntrinsicWidth();
        int height = menu.getIntrinsicHeight();
        assertTrue(hasSymbol(menu, width, height, width / 2, height / 4));
    }

    /** Drawn at the size, the pixel at (x, y) is not the one at the centre: a symbol on a plain ground. */
    private static boolean hasSymbol(Drawable drawable, int width, int height, int x, int y) {
        Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(drawn));
        // Two equal pixels, as with a drawable of one flat colour, give false.
        return drawn.getPixel(x, y) != drawn.getPixel(width / 2, height / 2);
    }

    @Test
    public void allAppsButtonShowsASymbolOnItsDisc() {
        TextView button = (TextView) startLauncher().findViewById(R.id.all_apps_button);
        // Index 1 of the compound drawables is the top one; its bounds give the size sampled, so
        // 96 px compares (36, 36) with the centre (48, 48).
        Drawable icon = button.getCompoundDrawables()[1];
        int size = icon.getBounds().width();
        assertTrue(hasSymbol(icon, size, size, size * 3 / 8, size * 3 / 8));
    }

    // ---- 5. gesture chooser tabs ----

    @Test
    public void gestureChooserTabsShareTheWidthAndTellTheSelectedOneApart() {
        // setup() without visible() is enough here, since only the list adapter and its items are
        // used.
        GestureAndButtonsPrefActivity screen = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The preference list's items are scanned for the one keyed pref_guesture_swipe_up,
            // and it is clicked through the list as a tap would, which starts the chooser
            // activity.
            if (item instanceof Preference && "pref_guesture_swipe_up".equals(((Preference) item).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        Intent open = shadowOf(screen).getNextStartedActivity();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, open).setup().visible().get();
        ViewGroup tabs = (ViewGroup) chooser.findViewById(R.id.chooserTabContainer);
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertOnScreen(tabs.getChildAt(i));
            // Three tabs over 720 px give 240 px each; integer division is exact here.
            assertEquals(720 / 3, tabs.getChildAt(i).getWidth());
        }
        TextView selected = (TextView) tabs.getChildAt(0).findViewById(R.id.chooser_tab_label);
        TextView other = (TextView) tabs.getChildAt(1).findViewById(R.id.chooser_tab_label);
        // The first tab starts selected; after tab 1 is clicked and the looper idles, its label
        // must take the colour the selected label had.
        int selectedColor = selected.getCurrentTextColor();
        assertNotEquals(selectedColor, other.getCurrentTextColor());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(selectedColor, other.getCurrentTextColor());
    }

    // ---- 6. picture files in screens drawn as the start command draws them ----

    @Test
    public void recommendationOverlayShowsTheCachedIconFile() throws Exception {
        File file = new File(context.getFilesDir(), "notes.png");
        FileOutputStream out = new FileOutputStream(file);
        // A 20x20 PNG is written to app files and its path handed to the ad, so the overlay loads
        // the icon from disk.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        AdAppItem notes = ad("Notes");
        notes.iconPath = file.getPath();
        View overlay = installAndShowOverlay(notes);
        Drawable icon = ((ImageView) overlay.findViewById(R.id.recommend_icon_1)).getDrawable();
        // A bitmap width of 20 shows the first icon was decoded from this file at its own pixel
        // size.
        assertEquals(20, ((BitmapDrawable) icon).getBitmap().getWidth());
    }
}
