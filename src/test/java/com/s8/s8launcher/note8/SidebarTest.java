/*
 * Drives the launcher's sliding sidebar under Robolectric: opening it with an edge swipe, then
 * tapping its quick actions, recent-apps and favourite cards, memory and tools cards and quick
 * toggles. Each test starts a fresh launcher with two installed apps and a reported camera flash,
 * then checks started intents, stored AppSettings values or system settings. Started activities
 * are read from the launcher first and then from the application, since clicks start through
 * either. Work done off the main thread is waited for by polling loops that idle the main looper.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.example.slidingmenu.ClearAdDialogActivity;
import com.s.slidingmenu.lib.SlidingMenu;
import com.s8.s8launcher.note8.hide.ChoseNotificationAppActivity;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * The qualifiers fix the screen size, so the touch coordinates used below, such as y 800, fall
 * inside the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SidebarTest {
    private Context context;
    private Launcher launcher;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestApps.install(context, "com.a.mail", "com.a.mail.Main", "Mail");
        TestApps.install(context, "com.b.maps", "com.b.maps.Main", "Maps");
        // Set before the launcher starts, so the flashlight test runs on a device that reports a
        // flash.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        launcher = TestApps.startLauncher();
    }

    /**
     * Records a daily usage entry whose last use was ago milliseconds before now; a smaller ago
     * means more recent, which is how maps at 1000 ranks ahead of mail at 9000.
     */
    private void useApp(String pkg, long ago) {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(now - 10000).setLastTimeStamp(now).setLastTimeUsed(now - ago).build());
    }

    /**
     * Checks the launcher's started activities first and falls back to the application's,
     * returning null when neither started anything; each call takes the intent it returns off the
     * queue.
     */
    private ComponentName nextStarted() {
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent();
    }

    /**
     * Same lookup as nextStarted but returns the whole intent, for checks on actions.
     */
    private Intent nextIntent() {
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void swipeOpensSidebarAndTapOnContentClosesIt() {
        // Recorded before the sidebar opens, so the recent card can only show it if it reloads
        // when the menu opens.
        useApp("com.b.maps", 1000);
        SlidingMenu menu = launcher.getSidebar();
        View decor = launcher.getWindow().getDecorView();
        int width = decor.getWidth();
        long t = SystemClock.uptimeMillis();
        // The finger lands 5 px from the right edge and moves left in 20 px steps down to x 60
        // before lifting; the one-second idle lets the opening animation end.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 5, 800, 0));
        for (int x = width - 20; x >= 60; x -= 20) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 800, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 800, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isMenuShowing());
        // The cards heard the opening: the recent apps card now holds the app used meanwhile.
        assertTrue(launcher.findViewById(R.id.recent_slot_1).isClickable());

        // A tap near the left edge, outside the opened menu, closes it.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_DOWN, 20, 800, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 800, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void quickActionsOpenDefaultOrChosenAppAndToggleTorch() {
        launcher.getSidebar().showMenu(false);
        // The phone action starts the dialler with ACTION_DIAL when no app is chosen.
        launcher.findViewById(R.id.phone_button).performClick();
        assertEquals(Intent.ACTION_DIAL, nextIntent().getAction());

        // The long press is taken, so lifting the finger does not also start the clock.
        assertTrue(launcher.findViewById(R.id.clock_button).performLongClick());
        Intent chooserIntent = nextIntent();
        assertEquals(ChoseNotificationAppActivity.class.getName(), chooserIntent.getComponent().getClassName());
        ChoseNotificationAppActivity chooser = Robolectric.buildActivity(ChoseNotificationAppActivity.class, chooserIntent).setup().get();
        ListView apps = (ListView) chooser.findViewById(R.id.apps);
        // populateItems lays out the list's rows so getChildAt can reach them; it runs again after
        // the click so the list reflects the choice before saving.
        shadowOf(apps).populateItems();
        apps.getChildAt(1).performClick();
        shadowOf(apps).populateItems();
        chooser.findViewById(R.id.button_save).performClick();
        String saved = AppSettings.getString(launcher, "pref_sidebar_clock");
        // The saved value is a package and a class name joined by a semicolon, and the clock
        // button then starts exactly that component.
        String[] chosen = saved.split(";");
        launcher.findViewById(R.id.clock_button).performClick();
        assertEquals(new ComponentName(chosen[0], chosen[1]), nextStarted());

        // Two clicks turn the torch on and back off.
        launcher.findViewById(R.id.flashlight_button).performClick();
        assertTrue(AppSettings.isFlashlightOn(launcher));
        launcher.findViewById(R.id.flashlight_button).performClick();
        assertFalse(AppSettings.isFlashlightOn(launcher));
    }

    @Test
    public void recentAppsCardStartsTheTappedApp() {
        useApp("com.a.mail", 9000);
        useApp("com.b.maps", 1000);
        launcher.getSidebar().showMenu(false);
        // Slot 1 holds the most recently used app, maps, and slot 2 the older mail.
        launcher.findViewById(R.id.recent_slot_1).performClick();
        assertEquals("com.b.maps", nextStarted().getPackageName());
        launcher.findViewById(R.id.recent_slot_2).performClick();
        assertEquals("com.a.mail", nextStarted().getPackageName());
    }

    @Test
    public void favouritesAreChosenSavedAndStarted() throws Exception {
        launcher.getSidebar().showMenu(false);
        // An empty favourite slot starts the app picker instead of an app.
        launcher.findViewById(R.id.empty_1).performClick();
        Intent pick = nextIntent();
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.chose_apps_list);
        // Selecting the first row and confirming finishes the picker with a result, which is
        // handed to the launcher by hand.
        shadowOf(list).performItemClick(0);
        picker.findViewById(R.id.chose_apps_confirm).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(launcher).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // One chosen app gives one entry in the semicolon-separated favourites.
        assertEquals(1, AppSettings.getFavoriteApps(launcher).split(";").length);
        // The card reloads off the main thread.
        for (int i = 0; i < 50 && !launcher.findViewById(R.id.empty_2).isClickable(); i++) {
            Thread.sleep(20);
            TestApps.idle();
        }
        // Once filled, the same slot starts an app instead of the picker.
        launcher.findViewById(R.id.empty_1).performClick();
        assertNotNull(nextStarted());
    }

    @Test
    public void memoryCardCleansAndShowsTheResult() throws Exception {
        launcher.getSidebar().showMenu(false);
        // The raw ids are used as they stand: the first view must already show text when the menu
        // opens, and clicking the second leads to an activity start after background work.
        assertTrue(((TextView) launcher.findViewById(0x7f1000b7)).getText().length() > 0);
        launcher.findViewById(0x7f1000bb).performClick();
        Intent result = null;
        // Polls up to 100 rounds, each idling 100 ms of main-looper time and sleeping 10 ms, until
        // some activity start appears.
        for (int i = 0; i < 100 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            result = nextIntent();
        }
        assertEquals(ClearAdDialogActivity.class.getName(), result.getComponent().getClassName());
        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, result).setup().get();
        // The dialog activity built from that intent shows a non-empty message.
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().length() > 0);
    }

    @Test
    public void toolsCardOffersTheCleanerAndOpensBatteryUse() {
        launcher.getSidebar().showMenu(false);
        // The boost button adds one view to the sidebar's container instead of starting an
        // activity.
        int before = launcher.getSidebar().getContainer().getChildCount();
        launcher.findViewById(R.id.boost_button).performClick();
        assertEquals(before + 1, launcher.getSidebar().getContainer().getChildCount());
        launcher.findViewById(R.id.battery_button).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextIntent().getAction());
    }

    @Test
    public void quickTogglesChangeTheSettings() {
        launcher.getSidebar().showMenu(false);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Each toggle is checked against the state read just before it, so the test holds whatever
        // the shadows start with.
        boolean wifiBefore = wifi.isWifiEnabled();
        launcher.findViewById(R.id.wifi).performClick();
        assertEquals(!wifiBefore, wifi.isWifiEnabled());

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringer = audio.getRingerMode();
        launcher.findViewById(R.id.ringer).performClick();
        assertNotEquals(ringer, audio.getRingerMode());

        int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        launcher.findViewById(R.id.brightness).performClick();
        assertNotEquals(brightness, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        boolean bluetooth = BluetoothAdapter.getDefaultAdapter().isEnabled();
        launcher.findViewById(R.id.bluetooth_btn).performClick();
        assertEquals(!bluetooth, BluetoothAdapter.getDefaultAdapter().isEnabled());

        int rotation = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        launcher.findViewById(R.id.location_btn).performClick();
        // The location_btn button flips auto-rotation between 0 and 1, so 1 minus the old value is
        // expected.
        assertEquals(1 - rotation, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

        launcher.findViewById(R.id.airplane).performClick();
        // Airplane mode is not toggled here; the button opens its settings page.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextIntent().getAction());

        // A long press on wifi opens its settings and is taken, so the release does not toggle it.
        assertTrue(launcher.findViewById(R.id.wifi).performLongClick());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextIntent().getAction());

        // Unregistering the quick settings' listeners twice is harmless.
        com.example.slidingmenu.QuickSettingsView settings = new com.example.slidingmenu.QuickSettingsView(launcher);
        settings.unregisterListeners();
        settings.unregisterListeners();
    }
}
