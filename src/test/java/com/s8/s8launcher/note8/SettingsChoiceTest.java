/*
 * Drives the launcher through its settings screen and checks that each chosen value shows once the
 * launcher is back in front. launcher() builds one Launcher lazily. openScreen presses its menu
 * key, opens the main settings page, then clicks the row for a sub-screen. A row is changed
 * through the TestApps dialog helpers, and backHome restarts and resumes the same controller. The
 * shared controller in home must be built before openScreen and stopped by it before backHome
 * runs. Page checks read the static Launcher.workspace, so they come after backHome.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.s8launcher.note8.service.PersistentService;
import com.s8.s8launcher.note8.util.StoragePaths;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Choices of the settings screen (opened by the launcher's menu key) that show on the running launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsChoiceTest {
    private Context context;
    /**
     * Built on first use by launcher(); openScreen and backHome pause, stop, restart and resume
     * this one controller, so a test keeps a single controller across its settings round trips.
     */
    private ActivityController<Launcher> home;
    private final ComponentName mail = new ComponentName("com.a.mail", "com.a.mail.Main");

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestApps.install(context, "com.a.mail", "com.a.mail.Main", "Mail");
        // The two saved screens give the workspace the two pages that the indicator, loop and
        // transition tests move between.
        TestApps.saveScreen(context, 1, 0);
        TestApps.saveScreen(context, 2, 1);
    }

    // ---- driving helpers ----

    private Launcher launcher() {
        // Builds only once per test, so later calls return the same controller's activity, and
        // openScreen can rely on it even when the test never called launcher() itself.
        if (home == null) {
            home = Robolectric.buildActivity(Launcher.class).setup();
            TestApps.idle();
        }
        return home.get();
    }

    /** The menu key opens the settings; the launcher goes behind it. */
    private LauncherSetting openScreen(String key) {
        Launcher launcher = launcher();
        TestApps.pressMenu(launcher);
        // The launcher is paused and stopped before the settings activity is taken, as when the
        // settings cover it; backHome relies on this stopped state to restart it.
        home.pause().stop();
        // startNext takes the activity the menu key launched; clicking the row with the given key
        // on that main page starts the sub-screen, which is returned.
        LauncherSetting main = TestApps.startNext(launcher);
        TestApps.clickRow(main, key);
        return TestApps.startNext(main);
    }

    /** Back to the launcher (a changed look builds it anew); returns the one showing. */
    private Launcher backHome() {
        // restart then resume brings the stopped launcher back so changed settings are read; idle
        // runs the posted work so views are rebuilt before any assertion.
        home.restart().resume();
        TestApps.idle();
        return home.get();
    }

    private static CellLayout page(int index) {
        // index is the child position in the workspace, so 0 and 1 are the first and second pages.
        return (CellLayout) Launcher.workspace.getChildAt(index);
    }

    // ---- 6. choices of the settings screen ----

    @Test
    public void orientationChoiceIsTheLaunchersRequestedOrientation() {
        // Portrait is requested before any change; the neutral button of the orientation dialog is
        // expected to select Landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher().getRequestedOrientation());
        LauncherSetting desktop = openScreen("screen_desktop");
        TestApps.clickRow(desktop, "pref_orientation");
        TestApps.press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Landscape", String.valueOf(desktop.findPreference("pref_orientation").getSummary()));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, backHome().getRequestedOrientation());
    }

    @Test
    public void folderStyleShapesTheFolderIcon() {
        TestApps.saveFolder(context, 50, 1, 0, 0, "Folder");
        // Mail is saved with 50 as its first argument, the number given to the folder, so it lies
        // inside the folder and the folder icon has a preview to draw.
        TestApps.saveItem(context, 50, 0, 0, 0, "Mail", mail);
        Bitmap circle = folderPreview(launcher());
        // With the default style the preview is a circle: for a 96-pixel bitmap the point (12, 12)
        // is about 51 pixels from the centre, past the radius of 48, so it lies in the square's
        // corner but outside the circle and must be fully transparent.
        int size = circle.getWidth();
        // outside the circle, inside the square
        assertEquals(0, circle.getPixel(size / 8, size / 8));

        LauncherSetting folders = openScreen("screen_folder");
        TestApps.clickRow(folders, "pref_folder_style");
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Grid", String.valueOf(folders.findPreference("pref_folder_style").getSummary()));
        Bitmap grid = folderPreview(backHome());
        // After the grid style the corner pixel (1, 1) is drawn, where the circle left it empty.
        assertTrue(grid.getPixel(1, 1) != 0);
    }

    private static Bitmap folderPreview(Launcher launcher) {
        // The label found by its text sits inside the FolderIcon, so its parent is the icon; the
        // preview is the bitmap of that icon's R.id.icon image.
        FolderIcon icon = (FolderIcon) TestApps.findText(launcher.getDragLayer(), "Folder").getParent();
        return ((BitmapDrawable) ((ImageView) icon.findViewById(R.id.icon)).getDrawable()).getBitmap();
    }

    @Test
    public void transitionEffectTurnsThePagesWhileScrolling() {
        // Builds the launcher first so that openScreen has a controller to pause and stop.
        launcher();
        LauncherSetting desktop = openScreen("screen_desktop");
        TestApps.clickRow(desktop, "pref_transition_effect");
        TestApps.pick(1);
        assertEquals("Cube", String.valueOf(desktop.findPreference("pref_transition_effect").getSummary()));
        backHome();
        // Half a page width puts the workspace midway between pages 0 and 1; with Cube each page
        // is expected to turn 45 degrees, the two in opposite directions.
        Launcher.workspace.scrollTo(Launcher.workspace.getWidth() / 2, 0);
        assertEquals(-45f, page(0).getRotationY(), 0.5f);
        assertEquals(45f, page(1).getRotationY(), 0.5f);

        desktop = openScreen("screen_desktop");
        TestApps.clickRow(desktop, "pref_transition_effect");
        TestApps.pick(2);
        backHome();
        // A quarter-page scroll with cross fade: page 0 should keep rotation 0, fade to alpha 0.75
        // and be shifted by width / 4, which cancels the scroll so the page stays where it was.
        Launcher.workspace.scrollTo(Launcher.workspace.getWidth() / 4, 0);
        // cross fade: the pages stay in place and fade
        assertEquals(0f, page(0).getRotationY(), 0.01f);
        assertEquals(0.75f, page(0).getAlpha(), 0.01f);
        assertEquals(Launcher.workspace.getWidth() / 4f, page(0).getTranslationX(), 1f);
    }

    @Test
    @Config(qualifiers = "fr")
    public void languageChoiceSetsTheLaunchersLocale() {
        // The fr qualifier makes the launcher start in French; the dialog is expected to list two
        // languages, the second being English, which the restarted launcher's configuration then
        // carries.
        assertEquals("fr", launcher().getResources().getConfiguration().locale.getLanguage());
        LauncherSetting desktop = openScreen("screen_desktop");
        TestApps.clickRow(desktop, "pref_language");
        assertEquals(2, TestApps.dialog().getListView().getAdapter().getCount());
        TestApps.pick(1);
        assertEquals("English", String.valueOf(desktop.findPreference("pref_language").getSummary()));
        assertEquals("en", backHome().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void loopAndPageIndicatorOptions() {
        // The indicator is the text view with one filled and one empty dot for the two pages;
        // snapping to page 1 swaps which position is filled.
        TextView dots = TestApps.findText(launcher().getDragLayer(), "\u25cf\u25cb");
        assertEquals(View.VISIBLE, dots.getVisibility());
        Launcher.workspace.snapToPage(1);
        assertEquals("\u25cb\u25cf", dots.getText().toString());
        // no loop: past the last page stays there
        Launcher.workspace.snapToPage(2);
        // Without looping, asking for page 2 when only pages 0 and 1 exist leaves the current
        // screen at 1.
        assertEquals(1, Launcher.workspace.getCurrentScreen());

        LauncherSetting desktop = openScreen("screen_desktop");
        TestApps.clickRow(desktop, "pref_desktop_options");
        // The two picks toggle entries of the multi-choice options dialog, which the assertions
        // after backHome show as hiding the indicator and turning looping on.
        TestApps.pick(0);
        TestApps.pick(1);
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        backHome();
        assertEquals(View.GONE, dots.getVisibility());
        Launcher.workspace.snapToPage(2);
        // With looping, page 2 past the last page wraps to 0 and page -1 wraps to the last page,
        // 1.
        assertEquals(0, Launcher.workspace.getCurrentScreen());
        Launcher.workspace.snapToPage(-1);
        assertEquals(1, Launcher.workspace.getCurrentScreen());
    }

    // ---- 8. rows for values the code reads ----

    @Test
    public void persistentServiceWallpaperPickerAndFontRows() {
        launcher();
        LauncherSetting notifications = openScreen("screen_notifications");
        TestApps.clickRow(notifications, "pref_persistent_service");
        // Drains every service started so far, so that the scan after backHome sees only services
        // started by the launcher coming back.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        // the launcher showing again starts the service anew, which reads the setting
        backHome();
        Intent start = null;
        // Keeps the last PersistentService start in the queue and skips the other services started
        // alongside it.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (PersistentService.class.getName().equals(i.getComponent().getClassName())) {
                start = i;
            }
        }
        assertNotNull(start);
        // The test runner only records service starts, so the service is built with the captured
        // intent and started by hand; a foreground notification shows that the setting was read as
        // on.
        PersistentService service = Robolectric.buildService(PersistentService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        LauncherSetting theme = openScreen("screen_theme");
        TestApps.clickRow(theme, "pref_wallpaper_picker_mode");
        // The second choice is System chooser; after it, tapping the wallpaper entry in edit mode
        // is expected to start an ACTION_CHOOSER intent.
        TestApps.pick(1);
        assertEquals("System chooser", String.valueOf(theme.findPreference("pref_wallpaper_picker_mode").getSummary()));
        Launcher launcher = backHome();
        launcher.enterEditMode();
        TestApps.findText(launcher.getDragLayer(), context.getString(R.string.wallpaper)).performClick();
        // Advances the main looper by a second so that work posted with a delay after the tap runs
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());

        LauncherSetting sidebar = openScreen("screen_sidebar");
        TestApps.clickRow(sidebar, "pref_custom_font");
        // System: Sans serif in its styles, then Serif normal and bold
        TestApps.pick(8);
        assertEquals("System[Serif][BOLD]", String.valueOf(sidebar.findPreference("pref_custom_font").getSummary()));
        launcher = backHome();
        // Opens the sidebar menu so its title view is in the window; the title's typeface must be
        // bold after the Serif bold choice.
        launcher.getSidebar().showMenu(false);
        TextView title = TestApps.findText(launcher.getWindow().getDecorView(), context.getString(R.string.favorite_apps_via_launcher));
        assertTrue(title.getTypeface().isBold());
    }

    // ---- 9. a backup with an empty name ----

    @Test
    public void backupWithEmptyNameKeepsTheOtherBackups() throws Exception {
        // A backup named mine exists before the dialog, so it still existing after the failed
        // empty-name backup shows the other backups are left alone.
        File kept = new File(StoragePaths.getBackupDir(), "mine");
        kept.getParentFile().mkdirs();
        assertTrue(kept.createNewFile());
        LauncherSetting backup = openScreen("screen_backup");
        TestApps.clickRow(backup, "pref_backup_new");
        ((EditText) TestApps.dialog().findViewById(R.id.new_file_name)).setText("");
        // Confirms with an empty name; the launcher is expected to show the backup_failed toast.
        TestApps.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.backup_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(kept.exists());
    }
}
