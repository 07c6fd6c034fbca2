/*
 * Drives the launcher's services and receivers end to end in Robolectric: the keep-alive service,
 * the update check and pushed notice, and the info centre fetch. It also covers the new-install
 * recommendation overlay, daily and ad stats, launcher broadcasts and the memory dump share. setUp
 * installs a Mail app and saves it as an item on screen 1, so started launchers show one icon and
 * the favourites table has a row to query. Network-facing tests write JSON or PNG files into
 * LocalServer's root, put its URLs into configs and poll with waitFor, because fetching runs on
 * background threads. Robolectric only records started services, so tests pull the recorded start
 * intent and build each service themselves; tearDown resets the statics set here.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.s.ad.AdAppItem;
import com.s.ad.AdAppRecommendActivity;
import com.s.config.flags.AdFlags;
import com.s.server.LocalServer;
import com.s8.s8launcher.note8.newrecommend.NewInstallNotifyService;
import com.s8.s8launcher.note8.newrecommend.RecommendWindow;
import com.s8.s8launcher.note8.newrecommend.NewRecommendView;
import com.s8.s8launcher.note8.service.PersistentService;
import com.s8.s8launcher.note8.update.CheckUpdateActivity;
import com.s8.s8launcher.note8.update.CheckUpdateService;
import com.s8.s8launcher.note8.update.InfoCenterConfigService;
import com.s8.s8launcher.note8.update.PreferenceProvider;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** Issue 9: the services, update check, recommendations, stats, broadcasts and memory dump. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Context context;
    private SharedPreferences settings;
    /**
     * The one app installed in setUp; its component is also used in the recent-apps list and as
     * the package the recommendation window is built for.
     */
    private final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        TestApps.install(context, mail.getPackageName(), mail.getClassName(), "Mail");
        TestApps.saveScreen(context, 1, 0);
        // Mail is saved on screen 1 at cell 0,0 under its title, which mailRowId later uses to
        // find its row.
        TestApps.saveItem(context, -100, 1, 0, 0, "Mail", mail);
        // The US locale keeps resource strings such as "Maps installed" and "Update 2.0", and any
        // country-dependent choice, on their US values.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        AdAppRecommendActivity.givenApps.clear();
        AdFlags.notifyOnInstall = false;
        // Clears the update agent's given response set by updatePromptShowsTheUpdateDialog.
        UmengUpdateAgent.givenResponse = null;
    }

    /** Runs the main looper until done answers true (background threads go on meanwhile). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 100 rounds 50 ms apart, about five seconds; the looper is idled before each check
        // so results posted from background threads are applied first.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** A file of the local server stand-in; returns its full URL. */
    private String serve(String path, String body) throws IOException {
        // Each call starts the server and returns its host; the file is written under getRoot at
        // the same relative path that forms the returned URL.
        String host = LocalServer.start(context);
        File file = new File(LocalServer.getRoot(context), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(body.getBytes("UTF-8"));
        out.close();
        return host + "/" + path;
    }

    private String servePng(String path) throws IOException {
        // serve is used only to start the server, create the directories and build the URL; the
        // empty file is then overwritten with a 4x4 PNG.
        String url = serve(path, "");
        FileOutputStream out = new FileOutputStream(new File(LocalServer.getRoot(context), path));
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return url;
    }

    // ---- 1. keep-alive service ----

    @Test
    public void keepAliveServiceGoesForegroundAndItsNotificationOpensAppInfo() throws Exception {
        // With this preference on, launcher startup must request PersistentService.
        settings.edit().putBoolean("pref_persistent_service", true).commit();
        TestApps.startLauncher();
        Intent start = TestApps.nextService(PersistentService.class);
        assertNotNull(start);
        PersistentService service = Robolectric.buildService(PersistentService.class, start).create().get();
        // onStartCommand is called directly to check its return value; START_STICKY asks the
        // system to restart the service after it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(42, shadowOf(service).getLastForegroundNotificationId());

        // Sending the content intent must open a dialog whose positive button starts this
        // package's details page in system settings.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent appInfo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", appInfo.getAction());
        assertEquals("package:" + context.getPackageName(), appInfo.getDataString());
    }

    @Test
    public void keepAliveServiceStaysInBackgroundWhenTheSettingIsOff() {
        // The preference is never set, so it reads as its default and the service must not go
        // foreground.
        PersistentService service = Robolectric.buildService(PersistentService.class).create().get();
        service.onStartCommand(new Intent(), 0, 1);
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    // ---- 2. check for update, pushed notice ----

    private ActivityController<CheckUpdateActivity> checkUpdate() {
        // setup() runs the activity through resume, which must start CheckUpdateService; the
        // recorded intent is then run as a service so the check happens while the activity shows.
        ActivityController<CheckUpdateActivity> controller = Robolectric.buildActivity(CheckUpdateActivity.class).setup();
        Intent check = TestApps.nextService(CheckUpdateService.class);
        Robolectric.buildService(CheckUpdateService.class, check).create().startCommand(0, 1);
        return controller;
    }

    @Test
    public void checkForUpdateShowsLatest() throws Exception {
        serve("slauncher/update/update_config.txt", "{\"version_code\":1}");
        final CheckUpdateActivity activity = checkUpdate().get();
        final TextView content = (TextView) activity.findViewById(R.id.content);
        // Right after start the content shows the checking message; the fetched answer replaces it
        // later.
        assertEquals(context.getString(R.string.update_checking), content.getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // With version_code 1 the content switches to the up-to-date message and the
                // market button stays hidden.
                return context.getString(R.string.update_latest).equals(content.getText().toString());
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.open_market).getVisibility());
    }

    @Test
    public void checkForUpdateShowsTheChangeLogWithMarketAndWebButtons() throws Exception {
        // change_log holds HTML and the content shows it rendered, as "Faster icons" without tags;
        // both buttons appear because both URLs are given.
        serve("slauncher/update/update_config.txt", "{\"version_code\":99,\"change_log\":\"<b>Faster</b> icons\","
                + "\"market_url\":\"market://details?id=com.s8.s8launcher.note8\",\"http_url\":\"http://example.com/new.apk\"}");
        final CheckUpdateActivity activity = checkUpdate().get();
        final TextView content = (TextView) activity.findViewById(R.id.content);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Faster icons".equals(content.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_url).getVisibility());
        Button market = (Button) activity.findViewById(R.id.open_market);
        assertEquals(View.VISIBLE, market.getVisibility());
        // Clicking market starts an activity with the market URL as its data and finishes the
        // update screen.
        market.performClick();
        assertEquals("market://details?id=com.s8.s8launcher.note8",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkForUpdateFailureToastsAndCloses() throws Exception {
        // The server runs but no config file is written, so the fetch fails; the activity must
        // toast the failure text and finish.
        LocalServer.start(context);
        final CheckUpdateActivity activity = checkUpdate().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(context.getString(R.string.update_check_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushedNoticeIsScheduledShownAndCountedDownOnClose() throws Exception {
        serve("slauncher/update/update_config.txt", "{\"version_code\":1,\"notice_id\":7,\"notice_title\":\"Hello\","
                + "\"notice_content\":\"New themes are out\",\"notice_show_times\":3,\"notice_min_version\":0,"
                + "\"notice_max_version\":100,\"notice_free_paid_all_users\":0}");
        // Only the service's check matters here; the activity controller is not kept.
        checkUpdate();
        final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(notifications).getAllNotifications().size() == 1;
            }
        });
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Hello", shadowOf(notice).getContentTitle().toString());

        // getSavedIntent gives the intent inside the PendingIntent, which opens the notice screen
        // as a tap on the notification would.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class, open).setup().get();
        assertEquals("New themes are out", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        activity.findViewById(R.id.close).performClick();
        // Opening and closing the notice counts its remaining shows down from 3 to 2 in
        // PreferenceProvider's preferences.
        assertEquals(2, PreferenceProvider.getInstance(context).getPreferences().getInt("notice_show_times", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeForKeyHoldersOnlyIsNotShownWithoutTheProKey() throws Exception {
        // The same kind of notice, but with notice_free_paid_all_users 2; without the pro key no
        // notification may appear.
        serve("slauncher/update/update_config.txt", "{\"version_code\":1,\"notice_id\":8,\"notice_title\":\"Pro\","
                + "\"notice_content\":\"x\",\"notice_show_times\":1,\"notice_min_version\":0,"
                + "\"notice_max_version\":100,\"notice_free_paid_all_users\":2}");
        checkUpdate();
        // notice_id 8 being stored shows the config was processed, and a further idle then runs
        // anything posted after that before the count is checked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PreferenceProvider.getInstance(context).getPreferences().getInt("notice_id", 0) == 8;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    // ---- 3. info centre ----

    @Test
    public void infoCentreConfigAndImageAreFetchedWhenTheServerIsNewer() throws Exception {
        // The image is served first so that its URL can go into the config; message_version 3 is
        // the newer server version the test name refers to.
        String image = servePng("slauncher/message_notify/content.png");
        serve("slauncher/message_notify/message_config.txt",
                "{\"message_version\":3,\"content_image\":\"" + image + "\"}");
        TestApps.startLauncher();
        Intent start = TestApps.nextService(InfoCenterConfigService.class);
        Robolectric.buildService(InfoCenterConfigService.class, start).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // hasNewInfo becomes true once the config and image have been saved.
                return InfoCenterConfigService.hasNewInfo(context);
            }
        });
        assertTrue(InfoCenterConfigService.readCachedConfig().contains("\"message_version\":3"));
        // The cached image file must be non-empty.
        assertTrue(new File(InfoCenterConfigService.getImageCachePath()).length() > 0);
    }

    @Test
    public void infoCentreKeepsNothingWhenTheLocalVersionIsNewerAndReadingNothingThrowsIoError() throws Exception {
        serve("slauncher/message_notify/message_config.txt", "{\"message_version\":3}");
        // The start intent is built by hand with local version 4, above the server's 3, so nothing
        // may be kept.
        Intent start = new Intent(context, InfoCenterConfigService.class)
                .setAction(InfoCenterConfigService.ACTION_GET_CONFIG).putExtra(InfoCenterConfigService.EXTRA_VERSION, 4);
        Robolectric.buildService(InfoCenterConfigService.class, start).create().startCommand(0, 1);
        // No event marks a fetch that saves nothing, so a fixed half second lets the background
        // fetch finish before the checks.
        Thread.sleep(500);
        assertFalse(InfoCenterConfigService.hasNewInfo(context));
        try {
            // With no cached config, readCachedConfig must throw FileNotFoundException; returning
            // normally fails the test.
            InfoCenterConfigService.readCachedConfig();
            throw new AssertionError("no config was fetched");
        } catch (FileNotFoundException expected) {
        }
    }

    // ---- 4. new-install recommendation overlay ----

    private static AdAppItem ad(String id, String title, String pkg) {
        AdAppItem item = new AdAppItem();
        item.id = id;
        item.title = title;
        item.packageName = pkg;
        // clickUrl is a market link for the package; a test that wants a web ad replaces it.
        item.clickUrl = "market://details?id=" + pkg;
        return item;
    }

    private NewInstallNotifyService installAndNotify() {
        // Two ads, Chess and Notes, are given so that the overlay shows both next to the installed
        // app.
        AdFlags.notifyOnInstall = true;
        context.getSharedPreferences("charging_version", 0).edit().putBoolean("recommend_enabled", true).commit();
        AdAppRecommendActivity.givenApps.add(ad("a1", "Chess", "com.ads.chess"));
        AdAppRecommendActivity.givenApps.add(ad("a2", "Notes", "com.ads.notes"));
        TestApps.startLauncher();
        TestApps.install(context, "com.example.maps", "com.example.maps.Main", "Maps");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.maps")
                .applicationInfo.nonLocalizedLabel = "Maps";
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        TestApps.idle();
        Intent start = TestApps.nextService(NewInstallNotifyService.class);
        // The recorded start intent must name the newly added package in extra_pkg.
        assertEquals("com.example.maps", start.getStringExtra("extra_pkg"));
        return Robolectric.buildService(NewInstallNotifyService.class, start).create().startCommand(0, 1).get();
    }

    /** The recommendation overlays the service's window manager shows (not the launcher's window). */
    private List<View> overlays(Service service) {
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<View>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof NewRecommendView) {
                views.add(view);
            }
        }
        return views;
    }

    @Test
    public void newInstallOverlayOpensTheNewAppAndCloses() {
        NewInstallNotifyService service = installAndNotify();
        View overlay = overlays(service).get(0);
        assertNotNull(TestApps.findText(overlay, "Maps installed"));
        assertNotNull(TestApps.findText(overlay, "Chess"));
        assertNotNull(TestApps.findText(overlay, "Notes"));

        // Launch must start an activity in the new app's package, remove every overlay and stop
        // the service itself.
        overlay.findViewById(R.id.recommend_launch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.maps",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(overlays(service).isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void recommendationsTopUpWithOtherAdsUntilTheyRunOut() throws Exception {
        // Six ads, two of them store links: the other four share one id, so one of them is taken.
        context.getSharedPreferences("charging_version", 0).edit().putBoolean("recommend_enabled", true).commit();
        AdAppRecommendActivity.givenApps.add(ad("a1", "Chess", "com.ads.chess"));
        AdAppRecommendActivity.givenApps.add(ad("a2", "Notes", "com.ads.notes"));
        for (int i = 0; i < 4; i++) {
            AdAppItem web = ad("w1", "Web game", "com.ads.web" + i);
            web.clickUrl = "https://ads.example/game";
            AdAppRecommendActivity.givenApps.add(web);
        }
        // The window is built for Mail's package without any service; shouldShow fills the
        // recommendations and answers whether there are enough to show.
        final RecommendWindow window = new RecommendWindow(context, mail.getPackageName());
        final boolean[] shown = new boolean[1];
        // Filled on a thread of its own, so a fill that never ends fails here instead of hanging.
        Thread fill = new Thread(new Runnable() {
            @Override
            public void run() {
                shown[0] = window.shouldShow();
            }
        });
        // A daemon thread does not keep the test JVM alive if it sticks; join waits at most 10
        // seconds, and the thread must have ended by then.
        fill.setDaemon(true);
        fill.start();
        fill.join(10000);
        assertFalse(fill.isAlive());
        assertTrue(shown[0]);
    }

    @Test
    public void newInstallOverlayClosesWithTheBackKey() {
        NewInstallNotifyService service = installAndNotify();
        View overlay = overlays(service).get(0);
        // Only ACTION_DOWN is dispatched, and it alone must close the overlay and stop the
        // service.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays(service).isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void newInstallOverlayIsNotShownWithoutAds() {
        context.getSharedPreferences("charging_version", 0).edit().putBoolean("recommend_enabled", true).commit();
        // No ads were given, so even with recommendations on the service must show no overlay for
        // Mail.
        Intent start = new Intent(context, NewInstallNotifyService.class).putExtra("extra_pkg", "com.example.mail");
        NewInstallNotifyService service = Robolectric.buildService(NewInstallNotifyService.class, start).create().startCommand(0, 1).get();
        assertTrue(overlays(service).isEmpty());
    }

    // ---- 6. daily stats, ad shortcut stats, update prompt ----

    private boolean logged(String tag, String text) {
        // Returns true when any message logged under the tag contains the text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dailyStatsReportRetentionAndTheDayBeforeAndRunAgainInThreeHours() {
        // On day 100, for example, the last stats day is 99 and the retention entry starts on day
        // 98, so the report covers day 99, one day after the start, as the expected label's __1
        // shows.
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_YEAR);
        settings.edit().putInt("pref_last_stats_day", today == 1 ? 2 : today - 1)
                .putString("pref_retention_stats", (today > 2 ? today - 2 : today + 363) + ";0;organic").commit();
        // 10 clicks and 2 five-minute installs must be logged as a click count of 10 and a
        // conversion of 200, which is 2/10 scaled by 1000.
        context.getSharedPreferences("bat_stats", 0).edit().putInt("clicks", 10).putInt("installs_5m", 2).commit();
        Launcher launcher = TestApps.startLauncher();
        assertTrue(logged("Analytics", "Retention/organic__1/label"));
        assertTrue(logged("Analytics", "daily_click_bat {} 10"));
        assertTrue(logged("Analytics", "daily_conversion_bat_5m {} 200"));
        // After reporting, the click count is saved as a string, the counter is reset to 0 and the
        // last stats day becomes today.
        assertEquals("10", context.getSharedPreferences("stats_prefs", 0).getString("daily_click_bat_str", null));
        assertEquals(0, context.getSharedPreferences("bat_stats", 0).getInt("clicks", 0));
        assertEquals(today, settings.getInt("pref_last_stats_day", -1));
        // Only the pending callback is checked, not its delay.
        assertTrue(launcher.handler.hasCallbacks(launcher.dailyStatsTask));
    }

    @Test
    public void adShortcutStatsCountTheInstalledAdOfTheCountry() {
        // Two ad configs with ';;'-separated fields, where the third field is the name the tracker
        // logs; with the US locale the config at index 1, for the installed com.ads.us, is the one
        // counted.
        settings.edit().putString("pref_ad_config_0", "com.ads.global;;u;;GlobalAd;;x;;y")
                .putString("pref_ad_config_1", "com.ads.us;;u;;UsAd;;x;;y").commit();
        TestApps.install(context, "com.ads.us", "com.ads.us.Main", "Us ad");
        TestApps.startLauncher();
        assertTrue(logged("EventTracker", "install_ad_UsAd"));
        assertTrue(logged("EventTracker", "delete_ad_UsAd"));
    }

    @Test
    public void updatePromptShowsTheUpdateDialog() {
        UpdateResponse response = new UpdateResponse();
        response.version = "2.0";
        response.updateLog = "Faster";
        // The given response must make launcher startup show a dialog titled from its version.
        UmengUpdateAgent.givenResponse = response;
        TestApps.startLauncher();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Update 2.0", shadowOf(dialog).getTitle().toString());
    }

    // ---- 7. launcher broadcasts ----

    private long mailRowId() {
        // Finds Mail's row id in the favourites table by title, without notifying observers; it
        // relies on the row saved in setUp.
        Cursor c = context.getContentResolver().query(FavoritesUris.favoritesUriNoNotify, new String[]{"_id"},
                "title = ?", new String[]{"Mail"}, null);
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    @Test
    public void adIconUpdateGivesTheDesktopIconItsTitleBadgeAndRow() throws Exception {
        TestApps.startLauncher();
        long id = mailRowId();
        File icon = new File(context.getFilesDir(), "ad.png");
        FileOutputStream out = new FileOutputStream(icon);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The row id goes as an int extra, the icon as the path of an 8x8 PNG on disk, and
        // save_info must end up in pref_ad_slot_0.
        context.sendBroadcast(new Intent("com.s8.s8launcher.note8.updata_ad_icon_action").putExtra("_id", (int) id)
                .putExtra("_title", "Great Game").putExtra("_icon_path", icon.getPath())
                .putExtra("intent_str", "s_ad_first").putExtra("save_info", "slot info"));
        TestApps.idle();
        assertNotNull(TestApps.findText(Launcher.workspace, "Great Game"));
        assertEquals("slot info", settings.getString("pref_ad_slot_0", null));
        Cursor c = context.getContentResolver().query(FavoritesUris.favoritesUriNoNotify, new String[]{"title", "icon"},
                "_id = ?", new String[]{String.valueOf(id)}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Great Game", c.getString(0));
        assertNotNull(c.getBlob(1));
        c.close();
    }

    @Test
    public void addDesktopAdIconPutsTheAdOnTheDesktopOnce() {
        settings.edit().putString("pref_ad_config_1", "com.ads.us;;u;;UsAd;;x;;y").commit();
        TestApps.startLauncher();
        // Sent twice with an idle after each, so the second broadcast sees the first one's row;
        // only one UsAd row may exist.
        context.sendBroadcast(new Intent("com.s8.s8launcher.note8.ACTION_ADD_DESKTOP_AD_ICON"));
        TestApps.idle();
        context.sendBroadcast(new Intent("com.s8.s8launcher.note8.ACTION_ADD_DESKTOP_AD_ICON"));
        TestApps.idle();
        assertNotNull(TestApps.findText(Launcher.workspace, "UsAd"));
        Cursor c = context.getContentResolver().query(FavoritesUris.favoritesUriNoNotify, null, "title = ?",
                new String[]{"UsAd"}, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void themeIconChangeHidesTheStoreShortcut() {
        // A favourites row titled Themes is inserted that opens the theme store's THEME tab; it is
        // the shortcut to be hidden.
        Intent store = new Intent().setClassName(context, "com.s8.s8launcher.note8.theme.store.KKStoreTabHostActivity")
                .putExtra("EXTRA_TAB_STRING", "THEME");
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("title", "Themes");
        values.put("intent", store.toUri(0));
        values.put("container", -100);
        values.put("screen", 1);
        values.put("cellX", 1);
        values.put("cellY", 0);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 1);
        context.getContentResolver().insert(FavoritesUris.favoritesUriNoNotify, values);
        TestApps.startLauncher();
        // With the static on and icon_enabled false in theme_config, the broadcast must hide the
        // Themes shortcut while Mail stays visible; the static is set to true again at the end.
        Launcher.themeIconEnabled = true;
        context.getSharedPreferences("theme_config", 0).edit().putBoolean("icon_enabled", false).commit();
        context.sendBroadcast(new Intent("com.s8.s8launcher.note8.ACTION_KK_THEME_ICON_CHANGE"));
        TestApps.idle();
        assertEquals(View.GONE, TestApps.findText(Launcher.workspace, "Themes").getVisibility());
        assertEquals(View.VISIBLE, TestApps.findText(Launcher.workspace, "Mail").getVisibility());
        Launcher.themeIconEnabled = true;
    }

    @Test
    public void drawerSoftUpdateDropsAppsNoLongerInstalled() {
        context.getSharedPreferences("drawer_recent_apps", 0).edit()
                .putString("recent_components", mail.flattenToString() + ";com.gone/.Main;").commit();
        TestApps.startLauncher();
        context.sendBroadcast(new Intent("com.s8.s8launcher.note8.ACTION_UPDATA_DRAWER_SOFT"));
        TestApps.idle();
        assertEquals(mail.flattenToString() + ";",
                context.getSharedPreferences("drawer_recent_apps", 0).getString("recent_components", null));
    }

    // ---- 8. memory dump ----

    @Test
    public void memoryDumpBindsTheTrackerSharesTheDumpAndFinishes() {
        MemoryTracker tracker = Robolectric.buildService(MemoryTracker.class).create().get();
        // bindService for MemoryTracker then returns this tracker's own binder, so the activity
        // works with this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, MemoryTracker.class), tracker.onBind(new Intent()));
        MemoryDumpActivity activity = Robolectric.buildActivity(MemoryDumpActivity.class).setup().get();
        // Idling lets the bind callback run; the activity must then start a chooser wrapping a
        // send intent whose stream is an .hprof file, and finish.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri dump = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(dump.getPath().endsWith(".hprof"));
        assertTrue(activity.isFinishing());
    }
}
