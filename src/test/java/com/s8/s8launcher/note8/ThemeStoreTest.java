/*
 * Exercises the theme store screens under Robolectric. Server content is set up by writing files
 * under LocalServer's root, and theme packages by registering fake packages that answer a theme
 * action. Store screens that fetch online lists are built twice: the first build only triggers the
 * download, which the test waits for on disk, and the second reads the cached copy. AsyncTask
 * background work runs inline, but results still arrive on the main looper, so each action is
 * followed by idling it. Grids, menu rows and check marks are found by walking view trees and by
 * building adapter cells afresh.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.s.server.LocalServer;
import com.s8.s8launcher.note8.theme.store.KKStoreTabHostActivity;
import com.s8.s8launcher.note8.theme.store.LockerThemeTabActivity;
import com.s8.s8launcher.note8.theme.store.ThemeTabActivity;
import com.s8.s8launcher.note8.theme.store.config.ThemeConfigService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The theme store: its tabs, online and installed themes and lockers. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Background work of the store's AsyncTasks runs at once; results still go through the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    // ---- helpers ----

    static void serve(Context context, String path, String text) throws IOException {
        // path is relative to the server root; missing parent directories are created and an
        // existing file is overwritten, with UTF-8 text.
        File file = new File(LocalServer.getRoot(context), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** A package with one activity answering action (a theme, icon pack or locker theme). */
    static void installTheme(Context context, String pkg, String label, String action) {
        // install gives the activity the launcher filter; a second filter answering action alone
        // is added on top. Example: "com.example.theme.neon" gets activity
        // "com.example.theme.neon.Main".
        TestApps.install(context, pkg, pkg + ".Main", label);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(
                new ComponentName(pkg, pkg + ".Main"), new IntentFilter(action));
    }

    static void waitFor(File file) throws InterruptedException {
        // Up to 100 polls 50 ms apart, about five seconds, for a file written by another thread;
        // the assertion fails naming the file if it never appears.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue("fetched " + file, file.exists());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parent before children, so index 0 is the first match in tree order.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    static void clickItem(AdapterView<?> list, int position) {
        // A fresh row view is built from the adapter, so this works even when the list has not
        // laid out its children; the position doubles as the item id.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
    }

    /** Names shown in a store grid, in order. */
    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build each cell anew; the label is the TextView
            // with a fixed id.
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((android.widget.TextView) cell.findViewById(2131755520)).getText().toString());
        }
        return names;
    }

    /** Runs the main looper until the grid shows count cells (tasks on the thread pool finish). */
    static void waitForCount(GridView grid, int count) throws InterruptedException {
        // Keeps polling while the adapter is missing or the count differs: sleeping lets pool
        // threads work, idling delivers their results; the final assert reports the count after
        // about five seconds.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() != count); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(count, grid.getAdapter().getCount());
    }

    static boolean checked(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        // A cell counts as checked only when its view with a fixed id is VISIBLE; both GONE and
        // INVISIBLE count as unchecked.
        return cell.findViewById(2131755519).getVisibility() == View.VISIBLE;
    }

    /** Taps the row with this text in the menu dialog that is showing. */
    static void chooseMenu(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first ListView in the latest dialog's window; items are compared with equals, so the
        // adapter's items must be the strings themselves.
        ListView menu = find(dialog.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).get(0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (text.equals(menu.getAdapter().getItem(i))) {
                clickItem(menu, i);
                return;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    // ---- job 1: the store host ----

    @Test
    public void storeHostShowsThemeLockerWallpaperTabsAndSwitchesTabAndTitle() {
        // The store row of the settings opens the store.
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        // The row's click listener is called directly rather than by tapping the list.
        android.preference.Preference row = setting.findPreference("pref_theme_store");
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        idle();
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so any extras it carries reach the store.
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, started).setup().get();
        idle();
        // Robolectric's tab host keeps the tab specs but starts no tab content.
        TabHost tabs = store.getTabHost();
        // No ad gate open: THEME, LOCKER and WALLPAPER, no APPS tab.
        assertNotNull(shadowOf(tabs).getSpecByTag("LOCKER"));
        assertNotNull(shadowOf(tabs).getSpecByTag("WALLPAPER"));
        assertNull(shadowOf(tabs).getSpecByTag("APPS"));
        assertEquals("THEME", tabs.getCurrentTabTag());
        // The picks button is hidden in this state as well.
        assertEquals(View.GONE, store.findViewById(R.id.tabbar_picks).getVisibility());

        ((RadioButton) store.findViewById(R.id.tabbar_wallpaper)).performClick();
        idle();
        assertEquals("WALLPAPER", tabs.getCurrentTabTag());
        // The action bar title follows the selected tab, and switching back to THEME restores its
        // title.
        assertEquals(context.getString(R.string.wallpaper), store.getActionBar().getTitle().toString());

        ((RadioButton) store.findViewById(R.id.tabbar_theme)).performClick();
        idle();
        assertEquals("THEME", tabs.getCurrentTabTag());
        assertEquals(context.getString(R.string.appthemes), store.getActionBar().getTitle().toString());
    }

    @Test
    public void storeOpensOnTheRequestedLockerTab() {
        // EXTRA_TAB_STRING picks the starting tab by its tag.
        Intent intent = new Intent(context, KKStoreTabHostActivity.class).putExtra("EXTRA_TAB_STRING", "LOCKER");
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup().get();
        idle();
        assertEquals("LOCKER", store.getTabHost().getCurrentTabTag());
        assertEquals(context.getString(R.string.locker_theme), store.getActionBar().getTitle().toString());
    }

    // ---- job 2: online themes ----

    @Test
    public void onlineThemesComeFromTheServerWithoutInstalledOnesAndOpenTheStorePage() throws Exception {
        // Three entries. Ocean has a preview and a tag. Owned is installed below. Future carries
        // min_version 99999. Only Ocean is expected in the grid.
        serve(context, "theme/config.json", "{\"themes\":["
                + "{\"package_name\":\"com.kk.launcher.theme.ocean\",\"theme_name_en\":\"Ocean\",\"theme_preview\":\"theme/ocean.png\",\"new_hot_tag\":1},"
                + "{\"package_name\":\"com.kk.launcher.theme.owned\",\"theme_name_en\":\"Owned\"},"
                + "{\"package_name\":\"com.kk.launcher.theme.future\",\"theme_name_en\":\"Future\",\"min_version\":99999}]}");
        // A 36x64 image at the path that Ocean's theme_preview names.
        WallpaperTest.writeImage(new File(LocalServer.getRoot(context), "theme/ocean.png"), 36, 64);
        TestApps.install(context, "com.kk.launcher.theme.owned", "com.kk.launcher.theme.owned.Main", "Owned");
        // The first visit fetches the list; until it is there the bundled list shows.
        Robolectric.buildActivity(ThemeTabActivity.class).setup();
        waitFor(new File(context.getFilesDir(), "theme_config.json"));

        // The second visit reads the cached list.
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        idle();
        GridView online = onlineGrid(themes);
        assertEquals(java.util.Arrays.asList("Ocean"), names(online));
        // The first bind fetched the preview from the server; binding again shows it.
        View cell = online.getAdapter().getView(0, null, online);
        // The fetched preview is set as the background of the view with a fixed id.
        assertTrue(cell.findViewById(2131755297).getBackground() instanceof android.graphics.drawable.BitmapDrawable);

        clickItem(online, 0);
        // Read from the application's started-activity queue.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store page URI is built from the theme's package name.
        assertEquals("market://details?id=com.kk.launcher.theme.ocean", store.getDataString());
    }

    static GridView onlineGrid(Activity activity) {
        // The first GridView in tree order holds online themes and the second installed ones, so
        // both helpers depend on that layout order.
        return find(activity.getWindow().getDecorView(), GridView.class, new ArrayList<GridView>()).get(0);
    }

    static GridView installedGrid(Activity activity) {
        return find(activity.getWindow().getDecorView(), GridView.class, new ArrayList<GridView>()).get(1);
    }

    // ---- job 3: installed themes ----

    @Test
    public void applyingAnInstalledThemeBroadcastsItAndMovesTheCheckMark() {
        // The action that installed launcher themes answer.
        installTheme(context, "com.example.theme.neon", "Neon", "com.s8.s8launcher.note8.themes");
        // The home screen runs behind the store and hears the applied theme.
        Robolectric.buildActivity(Launcher.class).setup();
        TestApps.idle();
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        idle();
        GridView installed = installedGrid(themes);
        // Two built-in rows come before installed packages: Default and Native plus Neon make
        // three.
        assertEquals(java.util.Arrays.asList("Default", "Native", "Neon"), names(installed));
        // "native" is the theme in use before any is applied.
        assertTrue(checked(installed, 1));

        // Tapping a row opens its menu dialog, which chooseMenu then answers.
        clickItem(installed, 2);
        chooseMenu(context.getString(R.string.menus_apply_theme));
        // Advances the simulated clock by 200 ms, so delayed posts run too, not only messages
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        Intent applied = null;
        // The loop keeps the last matching broadcast.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.kk.launcher.ACTION_APPLY_THEME".equals(sent.getAction())) {
                applied = sent;
            }
        }
        assertNotNull(applied);
        assertEquals("com.example.theme.neon", applied.getStringExtra("EXTRA_THEME_PKG"));
        assertEquals("Neon", applied.getStringExtra("EXTRA_THEME_NAME"));
        assertFalse(checked(installed, 1));
        assertTrue(checked(installed, 2));
        assertEquals("com.example.theme.neon", com.s8.s8launcher.note8.setting.appearance.AppSettings.getThemePackageName(context));
    }

    @Test
    public void installedThemeMenuSetsWallpaperSharesRatesAndUninstalls() {
        installTheme(context, "com.example.theme.neon", "Neon", "com.s8.s8launcher.note8.themes");
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        idle();
        GridView installed = installedGrid(themes);

        // The theme has no wallpaper of its own, so the row only closes the menu.
        clickItem(installed, 2);
        chooseMenu(context.getString(R.string.theme_settings_set_wallpaper));
        // Choosing the row dismisses the menu.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        clickItem(installed, 2);
        chooseMenu(context.getString(R.string.share_theme));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text inside the chooser's wrapped intent names the theme's package.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("com.example.theme.neon"));

        clickItem(installed, 2);
        chooseMenu(context.getString(R.string.rate_on_android_market));
        assertEquals("market://details?id=com.example.theme.neon",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        clickItem(installed, 2);
        chooseMenu(context.getString(R.string.uninstall_theme));
        Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.theme.neon", delete.getDataString());
    }

    @Test
    public void aPackageAnsweringTwoThemeIntentsKeepsTheCheckMarkOnTheRightTheme() {
        // Listed once although it answers two theme intents; the theme after it must still get
        // the check mark when applied.
        installTheme(context, "com.kk.launcher.theme.twice", "Twice", "com.s8.s8launcher.note8.themes");
        // A second filter on the same activity, under another theme action.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.kk.launcher.theme.twice", "com.kk.launcher.theme.twice.Main"),
                new IntentFilter("org.adw.launcher.THEMES"));
        // Neon answers a third action, so the list mixes packages found through different actions.
        installTheme(context, "com.example.theme.neon", "Neon", "com.anddoes.launcher.THEME_X");
        installTheme(context, "com.example.theme.last", "Last", "com.s8.s8launcher.note8.themes");
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        idle();
        GridView installed = installedGrid(themes);
        List<String> shown = names(installed);
        // Positions are looked up by name rather than hard-coded, because the order comes from the
        // package manager's results.
        int last = shown.indexOf("Last");
        int twice = shown.indexOf("Twice");

        clickItem(installed, twice);
        chooseMenu(context.getString(R.string.menus_apply_theme));
        // Each apply gets 200 ms of simulated time before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        clickItem(installed, last);
        chooseMenu(context.getString(R.string.menus_apply_theme));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        // The check mark follows the theme applied last and leaves Twice.
        assertTrue(checked(installed, last));
        assertFalse(checked(installed, twice));
    }

    // ---- job 4: locker themes ----

    @Test
    public void onlineLockerThemesComeFromTheServerWithoutInstalledOnes() throws Exception {
        // Two lockers; Owned is installed below and only Rain is expected online.
        serve(context, "locker/config.json", "{\"themes\":["
                + "{\"package_name\":\"com.kk.locker.theme.rain\",\"theme_name_en\":\"Rain\"},"
                + "{\"package_name\":\"com.kk.locker.theme.owned\",\"theme_name_en\":\"Owned\"}]}");
        TestApps.install(context, "com.kk.locker.theme.owned", "com.kk.locker.theme.owned.Main", "Owned");
        // The first build starts the fetch of the locker list; the second build below reads the
        // cached file.
        Robolectric.buildActivity(LockerThemeTabActivity.class).setup();
        waitFor(new File(context.getFilesDir(), "locker_config.json"));

        LockerThemeTabActivity lockers = Robolectric.buildActivity(LockerThemeTabActivity.class).setup().get();
        GridView online = onlineGrid(lockers);
        // The grid is filled through pool threads, so its count is polled rather than read after
        // one idle.
        waitForCount(online, 1);
        assertEquals(java.util.Arrays.asList("Rain"), names(online));
        clickItem(online, 0);
        assertEquals("market://details?id=com.kk.locker.theme.rain",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void applyingALockerThemeAsksForTheLockerAppThenBroadcastsTheTheme() throws Exception {
        // The action locker theme packages answer, read from the store activity itself.
        installTheme(context, "com.kk.locker.theme.blue", "Blue", LockerThemeTabActivity.themeAction);
        LockerThemeTabActivity lockers = Robolectric.buildActivity(LockerThemeTabActivity.class).setup().get();
        idle();
        GridView installed = installedGrid(lockers);
        assertEquals(java.util.Arrays.asList("Blue"), names(installed));

        // Without the locker app: the install prompt, whose button opens its store page.
        clickItem(installed, 0);
        chooseMenu(context.getString(R.string.menus_apply_theme));
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.install_locker_message), shadowOf(prompt).getMessage().toString());
        prompt.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.kk.locker",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(checked(installed, 0));

        // Installing the locker app with only the launcher filter is enough for the next apply to
        // broadcast the theme.
        TestApps.install(context, "com.kk.locker", "com.kk.locker.Main", "Locker");
        clickItem(installed, 0);
        chooseMenu(context.getString(R.string.menus_apply_theme));
        Intent change = null;
        // The last broadcast with the change-theme action is kept.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.kk.locker.action_change_theme".equals(sent.getAction())) {
                change = sent;
            }
        }
        assertNotNull(change);
        assertEquals("com.kk.locker.theme.blue", change.getStringExtra("package_name"));
        assertTrue(checked(installed, 0));

        clickItem(installed, 0);
        chooseMenu(context.getString(R.string.share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        clickItem(installed, 0);
        chooseMenu(context.getString(R.string.rate_on_android_market));
        assertEquals("market://details?id=com.kk.locker.theme.blue",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    // ---- job 8: package changes ----

    @Test
    public void installingAThemePackageReloadsTheInstalledThemes() {
        // With no theme packages installed, only the two built-in rows are listed.
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        idle();
        GridView installed = installedGrid(themes);
        assertEquals(2, installed.getAdapter().getCount());

        installTheme(context, "com.kk.launcher.theme.fresh", "Fresh", "com.s8.s8launcher.note8.themes");
        // The added-package broadcast carries a package: URI; the grid is read again once it has
        // been delivered.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                android.net.Uri.parse("package:com.kk.launcher.theme.fresh")));
        idle();
        assertEquals(java.util.Arrays.asList("Default", "Native", "Fresh"), names(installed));
    }

    @Test
    public void removingALockerThemePackageReloadsTheLockerThemes() {
        installTheme(context, "com.kk.locker.theme.blue", "Blue", LockerThemeTabActivity.themeAction);
        LockerThemeTabActivity lockers = Robolectric.buildActivity(LockerThemeTabActivity.class).setup().get();
        idle();
        GridView installed = installedGrid(lockers);
        assertEquals(1, installed.getAdapter().getCount());

        // The package leaves the package manager before the broadcast, so the reload no longer
        // finds it and the count falls from 1 to 0.
        shadowOf(context.getPackageManager()).removePackage("com.kk.locker.theme.blue");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                android.net.Uri.parse("package:com.kk.locker.theme.blue")));
        idle();
        assertEquals(0, installed.getAdapter().getCount());
    }
}
