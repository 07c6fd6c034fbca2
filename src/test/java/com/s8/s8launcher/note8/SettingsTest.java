/*
 * Drives the launcher's settings pages under Robolectric the way a user would, then checks what
 * each row shows and what lands in the default SharedPreferences or in AppSettings. Every test
 * follows the same path: menu key, main page, sub-screen page, row tap, dialog button. TestApps
 * starts the activities, taps the rows and presses the latest dialog's buttons. The helpers at the
 * top walk view trees to reach seek bars, pickers and lists inside dialogs. Later sections cover
 * backup files on storage, an import that reads a fake content provider of another launcher,
 * activities started from rows, and a trial check polled until its progress dialog closes.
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.s8.s8launcher.note8.importer.LauncherListView;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.HelpActivity;
import com.s8.s8launcher.note8.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, opened from the launcher's menu key, driven row by row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Tests read stored values straight from the default preference file, the same file the
        // checkbox rows are seen writing to below.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Runs before every test, ahead of the launcher start that openSettings performs.
        TestApps.saveScreen(context, 1, 0);
    }

    // ---- driving helpers ----

    /** The launcher's menu key opens the settings' main page. */
    private LauncherSetting openSettings() {
        // The settings page is reached only through the running launcher's menu key, and startNext
        // picks up the activity that key press started.
        Launcher launcher = TestApps.startLauncher();
        TestApps.pressMenu(launcher);
        return TestApps.startNext(launcher);
    }

    /** Taps a sub-screen row of the main page: it opens as its own page. */
    private LauncherSetting openScreen(LauncherSetting main, String key) {
        // A sub-screen row does not expand in place: the tap starts a new LauncherSetting holding
        // that screen's preferences, so later lookups by key must go to the returned page, not to
        // main.
        TestApps.clickRow(main, key);
        return TestApps.startNext(main);
    }

    /**
     * Returns the index-th view of the type in a depth-first, parent-before-children walk that
     * includes root itself; index 1 of NumberPicker is the second picker met in that order. An
     * index past the last match throws IndexOutOfBoundsException from the list.
     */
    private static <T extends View> T find(View root, Class<T> type, int index) {
        ArrayList<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found.get(index);
    }

    /**
     * A matching ViewGroup is added and still searched, so matches nested inside a match also
     * count.
     */
    private static <T extends View> void collect(View view, Class<T> type, ArrayList<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private static View dialogView() {
        // The decor view covers the whole dialog window, so find can reach controls inside custom
        // dialog layouts.
        return TestApps.dialog().getWindow().getDecorView();
    }

    private static String summary(LauncherSetting setting, String key) {
        // String.valueOf turns a missing summary into the text null instead of throwing, so an
        // unset summary just fails the equality checks.
        return String.valueOf(setting.findPreference(key).getSummary());
    }

    // ---- 1. appearance dialogs ----

    @Test
    public void appearanceDialogsStoreValuesAndShowThem() {
        // Every sub-screen in this test is opened from this one main page.
        LauncherSetting main = openSettings();
        LauncherSetting desktop = openScreen(main, "screen_desktop");

        TestApps.clickRow(desktop, "pref_transparency");
        // The summary is checked before any button is pressed, so the row follows the slider live;
        // the stored fraction is checked only after confirming.
        find(dialogView(), SeekBar.class, 0).setProgress(40);
        assertEquals("40%", summary(desktop, "pref_transparency"));
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        // 0.4 is the slider's 40 as a fraction; the 102 below is 0.4 times 255, so the drawer
        // reads the fraction on a 0 to 255 scale.
        assertEquals(0.4f, prefs.getFloat("pref_alpha", 1f), 0.001f);
        // the drawer background reads it
        assertEquals(102, AppSettings.getBackgroundAlpha(context));

        TestApps.clickRow(desktop, "pref_desktop_grid");
        // The first picker met in the tree holds the rows, as the pref_desktop_grid_row check
        // shows, and the summary puts rows first, so 6 and 5 read 6 x 5.
        find(dialogView(), NumberPicker.class, 0).setValue(6);
        find(dialogView(), NumberPicker.class, 1).setValue(5);
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("6 x 5", summary(desktop, "pref_desktop_grid"));
        assertEquals(6, prefs.getInt("pref_desktop_grid_row", 0));

        TestApps.clickRow(desktop, "pref_icon_size");
        // pick chooses by position in the list dialog; position 2 is Large, which AppSettings
        // turns into an icon scale of 1.2.
        TestApps.pick(2);
        assertEquals("Large", summary(desktop, "pref_icon_size"));
        assertEquals(1.2f, AppSettings.getIconScale(context), 0.001f);

        LauncherSetting folders = openScreen(main, "screen_folder");
        TestApps.clickRow(folders, "pref_folder_style");
        // The neutral button chooses the square style, stored as 1.
        TestApps.press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Square", summary(folders, "pref_folder_style"));
        assertEquals(1, AppSettings.getInt(context, "pref_folder_style"));

        LauncherSetting drawer = openScreen(main, "screen_drawer");
        TestApps.clickRow(drawer, "pref_drawer_size");
        // One choice also rewrites the summaries of two other rows on the same page, the grid and
        // the icon-scale rows, without the page being reopened.
        TestApps.pick(3);
        // defaults 5 x 4, the largest size takes one row and one column off
        assertEquals(4, AppSettings.getDrawerRows(context));
        assertEquals(3, AppSettings.getDrawerColumns(context));
        assertEquals("4 x 3", summary(drawer, "pref_drawer_grid"));
        assertEquals("140%", summary(drawer, "pref_drawer_icon_scale_dialog"));
    }

    // ---- 2. options, int choices, lists, toggles, swipe down ----

    @Test
    public void optionRowsListsAndSwipeDownConfirm() {
        LauncherSetting desktop = openScreen(openSettings(), "screen_desktop");

        TestApps.clickRow(desktop, "pref_desktop_options");
        // Position 0 of the options list is the loop toggle, stored as a boolean.
        TestApps.pick(0);
        assertTrue(prefs.getBoolean("pref_desktop_loop", false));

        TestApps.clickRow(desktop, "pref_screen_count");
        // Positions count from zero, so 7 selects eight pages.
        TestApps.pick(7);
        // eight pages turn looping off
        assertEquals("8", summary(desktop, "pref_screen_count"));
        assertFalse(prefs.getBoolean("pref_desktop_loop", true));

        CheckBoxPreference swipe = (CheckBoxPreference) desktop.findPreference("pref_swipe_down_notifications");
        // The tap alone does not check the box: a confirmation dialog comes first, and only its
        // positive button checks it.
        TestApps.clickRow(desktop, "pref_swipe_down_notifications");
        assertFalse(swipe.isChecked());
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(swipe.isChecked());
        // Confirming also writes the gesture action as the string 1 under the
        // pref_guesture_swipe_down key and refreshes the summary of the separate swipe-down action
        // row.
        assertEquals("1", prefs.getString("pref_guesture_swipe_down", null));
        assertEquals("Notifications", summary(desktop, "pref_swipe_down_action"));

        // no search app on the device: the search bar box is refused
        TestApps.clickRow(desktop, "pref_search_bar_enabled");
        // The refusal leaves the box unchecked and shows a toast instead of a dialog.
        assertFalse(((CheckBoxPreference) desktop.findPreference("pref_search_bar_enabled")).isChecked());
        assertEquals(context.getString(R.string.no_search_app), ShadowToast.getTextOfLatestToast());
    }

    // ---- 3. backup, restore, reset ----

    @Test
    public void backupNewFileThenRestoreRestarts() {
        // This value goes into the backup; it is later overwritten with 0.9 so the restore can be
        // seen to bring 0.3 back.
        AppSettings.setAlpha(context, 0.3f);
        LauncherSetting backup = openScreen(openSettings(), "screen_backup");

        TestApps.clickRow(backup, "pref_backup_new");
        EditText name = (EditText) TestApps.dialog().findViewById(R.id.new_file_name);
        // The name field is prefilled with a timestamp shaped as four digits, then two-digit
        // groups split by dashes and one underscore.
        assertTrue(name.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d"));
        // A fixed name makes the file's path in the backup directory known for the check below.
        name.setText("mine");
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(StoragePaths.getBackupDir(), "mine").exists());

        AppSettings.setAlpha(context, 0.9f);
        TestApps.clickRow(backup, "pref_restore");
        // Position 0 picks the first listed backup, and the positive button confirms the restore.
        TestApps.pick(0);
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0.3f, prefs.getFloat("pref_alpha", 1f), 0.001f);
        // The kill is seen only after the main looper runs up to one second of simulated time, so
        // the restore's restart comes after the values are written.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        TestApps.clickRow(backup, "pref_reset");
        // Confirming the reset removes pref_alpha altogether rather than writing a default value.
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.contains("pref_alpha"));
        // the notice's OK shows the defaults again
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        // With the key gone the row falls back to its default, shown as 100%.
        assertEquals("100%", String.valueOf(backup.findPreference("pref_transparency").getSummary()));

        TestApps.clickRow(backup, "pref_default_launcher");
        // The default-launcher row starts an intent carrying the home category.
        Intent home = shadowOf(backup).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void restoreOfUnreadableBackupSaysSoAndKeepsSettings() throws Exception {
        File dir = new File(StoragePaths.getBackupDir());
        // mkdirs creates the backup directory if it is absent, so the hand-written file has
        // somewhere to go.
        dir.mkdirs();
        java.io.FileWriter bad = new java.io.FileWriter(new File(dir, "broken"));
        // The XML is well formed, but the int entry's value is not a number, so reading it fails.
        bad.write("<map><int name=\"x\" value=\"oops\"/></map>");
        bad.close();
        AppSettings.setAlpha(context, 0.7f);
        LauncherSetting backup = openScreen(openSettings(), "screen_backup");
        TestApps.clickRow(backup, "pref_restore");
        TestApps.pick(0);
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        // The earlier 0.7 survives, so a failed restore does not touch the settings already
        // stored.
        assertEquals(0.7f, prefs.getFloat("pref_alpha", 1f), 0.001f);
    }

    // ---- 4. import from another launcher ----

    /** The other launcher's provider: one desktop app on its screen 7 and one hotseat app. */
    public static final class OtherLauncherProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Two kinds of query reach this provider: the workspaceScreens path gets one screen
            // with id 7 at rank 0, and every other URI gets the item table, whose screen column
            // must match that id.
            if (uri.getPath().endsWith("workspaceScreens")) {
                MatrixCursor screens = new MatrixCursor(new String[] {"_id", "screenRank"});
                screens.addRow(new Object[] {7L, 0});
                return screens;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "intent", "title", "iconType", "icon",
                    "iconPackage", "iconResource", "container", "itemType", "screen", "cellX", "cellY", "spanX",
                    "spanY"});
            // The first row, on screen 7, is the desktop app of the class comment and the second
            // row the hotseat app; both intents name components the test installs.
            c.addRow(new Object[] {11L, intentOf("com.example.mail", "com.example.mail.Inbox"), "Mail", 0, null,
                    null, null, -100, 0, 7, 1, 1, 1, 1});
            c.addRow(new Object[] {12L, intentOf("com.example.phone", "com.example.phone.Dial"), "Phone", 0, null,
                    null, null, -101, 0, 0, 0, 0, 1, 1});
            return c;
        }

        /**
         * Builds the launcher intent as a URI string, the form the intent column holds.
         */
        static String intentOf(String pkg, String cls) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(pkg, cls)).toUri(0);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes return nothing and change nothing; the import is seen only to query.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importFromAnotherLauncherRewritesTheDesktop() throws Exception {
        // Installing both apps lets the imported items resolve; the third package carries the home
        // category and is what the import dialog lists.
        TestApps.install(context, "com.example.mail", "com.example.mail.Inbox", "Mail");
        TestApps.install(context, "com.example.phone", "com.example.phone.Dial", "Phone");
        TestApps.install(context, "com.teslacoilsw.launcher", "com.teslacoilsw.launcher.Home", null, Intent.CATEGORY_HOME);
        // Registers the fake provider under that launcher package's settings authority, where the
        // import reads from.
        Robolectric.setupContentProvider(OtherLauncherProvider.class, "com.teslacoilsw.launcher.settings");
        LauncherSetting backup = openScreen(openSettings(), "screen_backup");

        TestApps.clickRow(backup, "pref_import");
        LauncherListView launchers = find(dialogView(), LauncherListView.class, 0);
        // Exactly one launcher is listed, the home-category package installed above.
        assertEquals(1, launchers.getAdapter().getCount());
        launchers.performItemClick(null, 0, 0);
        // Idling runs the click's queued work before the confirm dialog's positive button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        SharedPreferences launcherPrefs = context.getSharedPreferences("com.s8.s8launcher.note8.prefs", 0);
        // The import finishes off the main thread: this loop waits up to 100 rounds of 20 ms,
        // about two seconds, for NEED_ADD_ALLAPPS_SHORTCUT in the launcher's own preference file,
        // idling the main looper each round so posted work can complete.
        for (int i = 0; i < 100 && !launcherPrefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(launcherPrefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false));
        Cursor c = context.getContentResolver().query(
                Uri.parse("content://com.s8.s8launcher.note8.settings/workspaceScreens"), null, null, null, null);
        assertTrue(c.moveToFirst());
        // The launcher's own provider now holds the imported screen id 7 as it was, not
        // renumbered.
        assertEquals(7L, c.getLong(c.getColumnIndexOrThrow("_id")));
        c.close();

        // the launcher, started again, shows the imported desktop and is done with the flag
        Launcher launcher = TestApps.startLauncher();
        // The desktop app shows up in the static workspace, while the hotseat gets both the
        // imported app and an all-apps shortcut.
        assertNotNull(TestApps.findText(Launcher.workspace, "Mail"));
        assertNotNull(TestApps.findText(launcher.findViewById(R.id.hotseat), "Phone"));
        assertNotNull(TestApps.findText(launcher.findViewById(R.id.hotseat), context.getString(R.string.action_all_apps)));
        assertFalse(launcherPrefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true));
    }

    @Test
    public void importWithoutKnownLaunchersSaysNoneFound() {
        LauncherSetting backup = openScreen(openSettings(), "screen_backup");
        TestApps.clickRow(backup, "pref_import");
        // With no other launcher installed, the dialog shows the no-launchers message in place of
        // a list.
        assertNotNull(TestApps.findText(dialogView(), context.getString(R.string.no_launchers_found)));
    }

    // ---- 5. sidebar, app pickers, notifications ----

    @Test
    public void sidebarPickerHiddenAppsAndNotificationCounter() {
        LauncherSetting main = openSettings();
        LauncherSetting sidebar = openScreen(main, "screen_sidebar");
        TestApps.clickRow(sidebar, "pref_sidebar_camera_row");
        // The camera row starts the notification-app chooser activity rather than showing a
        // dialog.
        Intent chooser = shadowOf(sidebar).getNextStartedActivity();
        assertEquals("com.s8.s8launcher.note8.hide.ChoseNotificationAppActivity", chooser.getComponent().getClassName());

        LauncherSetting drawer = openScreen(main, "screen_drawer");
        TestApps.clickRow(drawer, "pref_hidden_apps_row");
        Intent pick = shadowOf(drawer).getNextStartedActivity();
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> hidden = new ArrayList<String>();
        hidden.add("com.example.mail");
        // The result is fed back by hand in the picker's form, a string list under
        // intent_key_apps; AppSettings keeps package names each followed by a semicolon, so one
        // app reads com.example.mail;.
        shadowOf(drawer).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent_key_apps", hidden));
        assertEquals("com.example.mail;", AppSettings.getHiddenApps(context));

        LauncherSetting notifications = openScreen(main, "screen_notifications");
        CheckBoxPreference counter = (CheckBoxPreference) notifications.findPreference("pref_notification_counter");
        TestApps.clickRow(notifications, "pref_notification_counter");
        // As with the swipe row, the tap leaves the box off; the positive button then starts the
        // accessibility settings page.
        assertFalse(counter.isChecked());
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(notifications).getNextStartedActivity();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", settings.getAction());

        TestApps.clickRow(notifications, "pref_charging_screen");
        // This row has no dialog: one tap stores true at once.
        assertTrue(prefs.getBoolean("pref_charging_screen", false));

        // the unread counts need the notifier app: without it its store page opens, the box stays off
        TestApps.clickRow(notifications, "pref_unread_notifier");
        assertTrue(shadowOf(notifications).getNextStartedActivity().getDataString().contains("com.kk.notifier"));
        assertFalse(((CheckBoxPreference) notifications.findPreference("pref_unread_notifier")).isChecked());

        LauncherSetting themes = openScreen(main, "screen_theme");
        // The store row starts its activity by class name.
        TestApps.clickRow(themes, "pref_theme_store");
        assertEquals("com.s8.s8launcher.note8.theme.store.KKStoreTabHostActivity",
                shadowOf(themes).getNextStartedActivity().getComponent().getClassName());
        TestApps.clickRow(themes, "pref_theme");
        // The theme row shows a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- 6. help, about, feedback, rate ----

    @Test
    public void helpPagesAboutAndRateLater() {
        LauncherSetting about = openScreen(openSettings(), "screen_about");
        TestApps.clickRow(about, "pref_tutorial");
        Intent help = shadowOf(about).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The extra rides on the intent, and building HelpActivity from that same intent shows the
        // tutorial title, tying the extra to the page shown.
        assertEquals(201, help.getIntExtra("switch_webview_select", 0));
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals(context.getString(R.string.help_tutorial), page.getTitle().toString());

        TestApps.clickRow(about, "pref_about");
        // The about text is formatted with the version string 1.0.
        assertNotNull(TestApps.findText(dialogView(), context.getString(R.string.about_message, "1.0")));

        TestApps.clickRow(about, "pref_rate");
        TestApps.press(DialogInterface.BUTTON_NEUTRAL);
        // The neutral button postpones the rating prompt and stores 8 under key_later_counts.
        assertEquals(8, prefs.getInt("key_later_counts", 0));

        TestApps.clickRow(about, "pref_feedback");
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(about).getNextStartedActivity();
        // The feedback dialog's positive button starts a mailto intent with a fixed address.
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        // the debug log row sits in the nested "More" screen; the log starts off
        com.s8.s8launcher.note8.log.DebugLog.rotate();
        TestApps.clickRow(about, "screen_more");
        // The More screen opens as a dialog holding a ListView, so the row is found by scanning
        // the adapter for the preference keyed pref_debug_log; row stays -1 if nothing matches,
        // and the clicks below would then use -1.
        ListView more = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, 0);
        int row = -1;
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            Object item = more.getAdapter().getItem(i);
            if (item instanceof Preference && "pref_debug_log".equals(((Preference) item).getKey())) {
                row = i;
            }
        }
        // The first click turns the log on and brings up a dialog whose positive button is
        // pressed; a second click on the same row then sends the log as an ACTION_SEND intent
        // started from the about page.
        more.performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.s8.s8launcher.note8.log.DebugLog.isEnabled());
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        more.performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent log = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, log.getAction());
        assertTrue(log.getStringExtra(Intent.EXTRA_SUBJECT).contains("debug log"));
    }

    // ---- 7. pro key and trial ----

    @Test
    public void proRowsOpenStoreAndTrialCheckFindsNothingWithoutKey() throws Exception {
        LauncherSetting pro = openScreen(openSettings(), "screen_pro");
        TestApps.clickRow(pro, "pref_pro_buy");
        Intent store = shadowOf(pro).getNextStartedActivity();
        // The buy row opens a store page whose data names the pro key package.
        assertTrue(store.getDataString().contains("com.s8.s8launcher.note8.prokey"));

        TestApps.clickRow(pro, "pref_trial");
        Intent trial = shadowOf(pro).getNextStartedActivity();
        // The trial row opens a store page for a browser package with a referrer; the trial time
        // still reads -1 afterwards, so opening the page alone records no trial.
        assertTrue(trial.getDataString().contains("com.uc.browser.en&referrer="));
        assertEquals(-1L, AppSettings.getUcTrialTime(context));

        TestApps.clickRow(pro, "pref_trial_check");
        Dialog check = ShadowDialog.getLatestDialog();
        // The check runs behind a progress dialog; the loop waits up to 100 rounds of 20 ms for it
        // to close, idling the main looper so the result can be posted.
        for (int i = 0; i < 100 && check.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(check.isShowing());
        // no key app and no running trial: nothing is unlocked
        assertNull(pro.findPreference("pref_trial_check").getSummary());
        assertFalse(AppSettings.isFeatureUnlocked(context));
    }

    /**
     * The same wait as the test above, shared by the timed cases below: taps the check row, polls
     * until the progress dialog closes, and fails if it still shows after about two seconds.
     */
    private void runTrialCheck(LauncherSetting pro) throws Exception {
        TestApps.clickRow(pro, "pref_trial_check");
        Dialog check = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && check.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(check.isShowing());
    }

    @Test
    public void trialCheckPassesOnlyWhileTheOfferedTrialDayRuns() throws Exception {
        // With the browser package installed, the two checks below differ only in the stored trial
        // time.
        TestApps.install(context, "com.uc.browser.en", "com.uc.browser.en.Main", "Browser");
        LauncherSetting pro = openScreen(openSettings(), "screen_pro");

        // 25 hours ago, 90,000,000 ms, is past one day, so no summary is set.
        AppSettings.setUcTrialTime(context, System.currentTimeMillis() - 25L * 60 * 60 * 1000);
        runTrialCheck(pro);
        assertNull(pro.findPreference("pref_trial_check").getSummary());

        // One hour ago, 3,600,000 ms, is inside the day, so the summary reads the active-trial
        // text.
        AppSettings.setUcTrialTime(context, System.currentTimeMillis() - 60L * 60 * 1000);
        runTrialCheck(pro);
        assertEquals(context.getString(R.string.pref_trial_active),
                String.valueOf(pro.findPreference("pref_trial_check").getSummary()));
    }
}
