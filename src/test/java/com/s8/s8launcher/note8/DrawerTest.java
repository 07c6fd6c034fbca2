/*
 * Robolectric tests of the app drawer, which install three fake apps before each test, start the
 * launcher and open the drawer through its all-apps button. They check paging, list sections,
 * search, the menu's sort, folder and hide actions, the custom order editor, offer tiles and the
 * widgets tab. Views are measured and laid out at 480 x 800 before text lookups and clicks, and
 * menu rows are picked through SimpleSpinner.performItemClick. Some tests change stored or static
 * state, so they clean it up in finally blocks.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.draggablegridviewpager.DraggableGridViewPager;
import com.example.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.example.draggablegridviewpager.PageOrderComparator;
import com.s.ad.DrawerOffer;
import com.s8.s8launcher.note8.data.ShortcutDatabase;
import com.s8.s8launcher.note8.data.ShortcutEntry;
import com.s8.s8launcher.note8.dialog.IconListDialog;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.widget.SimpleSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The app drawer, driven from the home screen's all-apps button. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private Context context;
    private final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    private final ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Dial");
    /**
     * "2048" starts with a digit, so it sorts before the letter names and falls under the "#"
     * section.
     */
    private final ComponentName game = new ComponentName("com.example.game", "com.example.game.Play");

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestApps.install(context, mail.getPackageName(), mail.getClassName(), "Mail");
        TestApps.install(context, phone.getPackageName(), phone.getClassName(), "Phone");
        // Installed before each test, so every test sees at least these three apps.
        TestApps.install(context, game.getPackageName(), game.getClassName(), "2048");
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact 480 x 800 specs give every view in the window a size and position before text
        // lookups and clicks.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** Opens the drawer with the hotseat's all-apps button. */
    private View openDrawer(Launcher launcher) {
        launcher.findViewById(R.id.all_apps_button).performClick();
        TestApps.idle();
        layout(launcher);
        return launcher.findViewById(R.id.apps_customize_pane);
    }

    private View pages(Launcher launcher) {
        // Callers cast this to AppsCustomizePagedView only in tests that keep the default paged
        // mode; the list-mode test reads it as a plain View.
        return launcher.findViewById(R.id.apps_customize_pane_content);
    }

    private void installProKey() {
        PackageInfo info = new PackageInfo();
        // A package with the "PREMIUN_KEY" permission granted. With it installed, the new-folder
        // and hide-apps menu rows open the app picker instead of a store page, as the tests below
        // show.
        info.packageName = "com.s8.s8launcher.note8.prokey";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.requestedPermissions = new String[] {"com.s8.s8launcher.note8.PREMIUN_KEY"};
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private void pickMenu(Launcher launcher, int index) {
        SimpleSpinner spinner = (SimpleSpinner) launcher.findViewById(R.id.menuSpinner);
        spinner.performClick();
        TestApps.idle();
        // performItemClick returns false unless the popup opened by the click is showing, so this
        // fails at once if the menu did not open.
        assertTrue(spinner.performItemClick(index));
        TestApps.idle();
    }

    @Test
    public void allAppsButtonOpensPagedDrawerAndTapStartsApp() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_drawer_grid_row", 1).putInt("pref_drawer_grid_cloumn", 2).commit();
        Launcher launcher = TestApps.startLauncher();
        View drawer = launcher.findViewById(R.id.apps_customize_pane);
        assertEquals(View.GONE, drawer.getVisibility());
        drawer = openDrawer(launcher);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        AppsCustomizePagedView pagedView = (AppsCustomizePagedView) pages(launcher);
        // 3 apps on pages of 1 x 2: two pages, A-Z ("2048", "Mail" | "Phone").
        assertEquals(2, pagedView.getChildCount());
        assertNotNull(TestApps.findText(pagedView.getChildAt(0), "Mail"));
        assertNotNull(TestApps.findText(pagedView.getChildAt(1), "Phone"));
        TestApps.findText(pagedView, "Mail").performClick();
        // getNextStartedActivity takes the oldest intent not yet read, so this check sees what the
        // tap launched.
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
        launcher.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void listModeShowsLetterSectionsOrInstallAgeSections() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_drawer_orientation", "Vertical").commit();
        Launcher launcher = TestApps.startLauncher();
        openDrawer(launcher);
        View list = pages(launcher);
        // "#" heads "2048", whose title starts with a digit.
        assertNotNull(TestApps.findText(list, "#"));
        assertNotNull(TestApps.findText(list, "M"));
        assertNotNull(TestApps.findText(list, "P"));
        assertNotNull(TestApps.findText(list, "2048"));
        launcher.onBackPressed();

        // Sort mode 1 groups apps by install age instead of by letter; refreshAllApps reloads the
        // drawer so the new mode applies on the next open.
        AppSettings.setAppSortMode(context, 1);
        launcher.refreshAllApps();
        openDrawer(launcher);
        // The fake apps carry no install time, so all are older than 30 days.
        assertNotNull(TestApps.findText(pages(launcher), context.getString(R.string.installed_earlier)));
        assertNull(TestApps.findText(pages(launcher), "M"));
    }

    @Test
    public void searchFiltersClearsAndStartsResult() {
        Launcher launcher = TestApps.startLauncher();
        openDrawer(launcher);
        EditText query = (EditText) launcher.findViewById(R.id.searchView);
        ListView results = (ListView) launcher.findViewById(R.id.resultList);
        // "MA" matches only Mail, which shows the match ignores case; "Phone" and "2048" contain
        // no "ma".
        query.setText("MA");
        TestApps.idle();
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Mail", ((AppInfo) results.getAdapter().getItem(0)).title);
        launcher.findViewById(R.id.searchClear).performClick();
        TestApps.idle();
        // Clearing empties the result list rather than showing every app.
        assertEquals(0, results.getAdapter().getCount());
        query.setText("phone");
        TestApps.idle();
        // Laid out so the result rows exist for findText.
        layout(launcher);
        TestApps.findText(results, "Phone").performClick();
        assertEquals(phone, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void menuSortStoresOrderAndResortsGrid() {
        TestApps.install(context, "com.example.notes", "com.example.notes.Main", "Notes");
        // Only Notes gets an install time of now; the other fake apps keep the default 0, so Notes
        // is the newest.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.notes").firstInstallTime =
                System.currentTimeMillis();
        Launcher launcher = TestApps.startLauncher();
        openDrawer(launcher);
        AppsCustomizePagedView pagedView = (AppsCustomizePagedView) pages(launcher);
        // By name A-Z, "2048" sorts ahead of "Mail", "Notes" and "Phone".
        assertEquals("2048", ((AppInfo) pagedView.apps.get(0)).title);
        // The A-Z ruler shows while apps sort by name.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.ruler_view).getVisibility());
        // Menu row 4 opens the sort dialog, an IconListDialog.
        pickMenu(launcher, 4);
        IconListDialog dialog = (IconListDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The second option: newest first.
        dialog.listener.onItemSelected(1);
        TestApps.idle();
        // The choice is stored as sort order 1 as well as applied to the grid.
        assertEquals(1, AppSettings.getSortOrder(context));
        assertEquals("Notes", ((AppInfo) pagedView.apps.get(0)).title);
        // Not sorted by name: the ruler goes.
        assertEquals(View.GONE, launcher.findViewById(R.id.ruler_view).getVisibility());
    }

    @Test
    public void menuNewFolderAndHideAppsNeedTheProKey() {
        Launcher launcher = TestApps.startLauncher();
        openDrawer(launcher);
        // Without the pro key, rows 2 (new folder) and 3 (hide apps) open a store page for the key
        // package instead.
        pickMenu(launcher, 2);
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertTrue(store.getDataString().contains("com.s8.s8launcher.note8.prokey"));
        pickMenu(launcher, 3);
        store = shadowOf(launcher).getNextStartedActivity();
        assertTrue(store.getDataString().contains("com.s8.s8launcher.note8.prokey"));
        pickMenu(launcher, 0);
        // Row 0 starts an ACTION_MAIN intent.
        assertEquals(Intent.ACTION_MAIN, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void newDrawerFolderHoldsPickedAppsAndIsStored() {
        installProKey();
        Launcher launcher = TestApps.startLauncher();
        openDrawer(launcher);
        pickMenu(launcher, 2);
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is opened in mode 34 for a new folder, the same mode
        // newFolderPickerWantsTwoApps passes.
        assertEquals(34, pick.getIntExtra("intent_key_mode", 0));
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        apps.add(mail);
        apps.add(phone);
        // The folder result carries ComponentName parcelables under "intent_key_apps"; the
        // hide-apps result below carries package name strings under the same key.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", apps));
        TestApps.idle();
        FolderInfo folder = (FolderInfo) ((AppsCustomizePagedView) pages(launcher)).apps.get(0);
        assertEquals(-200, folder.container);
        assertEquals(2, folder.contents.size());
        layout(launcher);
        assertNotNull(TestApps.findText(pages(launcher), context.getString(R.string.default_folder_name)));

        // Starting the launcher again rebuilds the model, so the folder count shows the folder was
        // stored.
        TestApps.startLauncher();
        assertEquals(1, LauncherModel.folderMap.size());
        assertEquals(2, LauncherModel.folderMap.values().iterator().next().contents.size());
    }

    @Test
    public void newFolderPickerWantsTwoApps() {
        TestApps.startLauncher();
        ArrayList<ComponentName> none = new ArrayList<ComponentName>();
        Intent intent = new Intent(context, ChoseAppsActivity.class).putExtra("intent_key_mode", 34)
                .putStringArrayListExtra("intent_key_apps", new ArrayList<String>());
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.chose_apps_list);
        // Selects only the first row, one app short of the two that confirm needs.
        list.performItemClick(null, 0, 0);
        picker.findViewById(R.id.chose_apps_confirm).performClick();
        // The picker stays open and shows the at-least-two toast instead of returning.
        assertFalse(picker.isFinishing());
        assertEquals(context.getString(R.string.select_at_least_two), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hiddenAppsLeaveTheDrawerAndStayHidden() {
        installProKey();
        Launcher launcher = TestApps.startLauncher();
        openDrawer(launcher);
        pickMenu(launcher, 3);
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> hidden = new ArrayList<String>();
        hidden.add(mail.getPackageName());
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent_key_apps", hidden));
        TestApps.idle();
        layout(launcher);
        assertNull(TestApps.findText(pages(launcher), "Mail"));
        assertNotNull(TestApps.findText(pages(launcher), "Phone"));

        // A new launcher instance still hides Mail, so the hidden set is stored.
        Launcher again = TestApps.startLauncher();
        openDrawer(again);
        assertNull(TestApps.findText(pages(again), "Mail"));
    }

    @Test
    public void appsSelectActivityPreselectsAndReturnsSelection() {
        TestApps.startLauncher();
        ArrayList<ComponentName> preselected = new ArrayList<ComponentName>();
        preselected.add(phone);
        Intent intent = new Intent(context, AppsSelectActivity.class).putParcelableArrayListExtra("apps", preselected);
        ActivityController<AppsSelectActivity> controller = Robolectric.buildActivity(AppsSelectActivity.class, intent).setup();
        AppsSelectActivity activity = controller.get();
        TestApps.idle();
        SimpleAllAppsView grid = (SimpleAllAppsView) activity.findViewById(R.id.apps);
        assertEquals(1, grid.pageCount);
        // The "apps" extra preselects Phone, so its cell starts checked.
        assertTrue(((CheckableTextView) TestApps.findText(grid, "Phone")).isChecked());
        TestApps.findText(grid, "Mail").performClick();
        activity.findViewById(R.id.confirmButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ComponentName> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("apps");
        // Phone from the preselection plus the tapped Mail.
        assertEquals(2, picked.size());
        assertTrue(picked.contains(mail));

        // A fresh activity from the same intent, so cancel is checked on its own.
        activity = Robolectric.buildActivity(AppsSelectActivity.class, intent).setup().get();
        activity.findViewById(R.id.cancelButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A source list other than 1 has no apps to offer.
        activity = Robolectric.buildActivity(AppsSelectActivity.class, new Intent(context, AppsSelectActivity.class).putExtra("appSelType", 2)).setup().get();
        assertEquals(0, ((SimpleAllAppsView) activity.findViewById(R.id.apps)).pageCount);
    }

    @Test
    public void customOrderEditorSavesDraggedOrderForTheDrawer() {
        // Built through a controller so the launcher can be paused while the editor runs and
        // resumed afterwards.
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        TestApps.idle();
        openDrawer(launcher);
        pickMenu(launcher, 4);
        ((IconListDialog) ShadowDialog.getLatestDialog()).listener.onItemSelected(3);
        Intent open = shadowOf(launcher).getNextStartedActivity();
        // Sort dialog option 3 opens the custom order editor.
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), open.getComponent().getClassName());
        home.pause();
        DraggableGridViewPagerTestActivity editor = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, open).setup().get();
        TestApps.idle();
        layout(editor);
        DraggableGridViewPager grid = (DraggableGridViewPager) editor.findViewById(R.id.app_order_grid);
        // A-Z at first: "2048", "Mail", "Phone". Drag "Phone" to the first cell.
        View phoneCell = grid.getChildAt(2);
        assertEquals("Phone", ((TextView) phoneCell.findViewById(R.id.app_grid_item_title)).getText().toString());
        // The long-click picks up the Phone cell; the touch that goes down at x 200 and comes up
        // at x 10 on the same row moves it into the first cell.
        phoneCell.performLongClick();
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 10, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        editor.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Saving switches the sort order to 3 and writes the dragged order, with Phone first, to
        // ShortcutDatabase.
        assertEquals(3, AppSettings.getSortOrder(context));
        List<ShortcutEntry> entries = ShortcutDatabase.getInstance(context).getEntries();
        assertEquals(phone.flattenToString(), entries.get(0).component);

        // Resuming the launcher lets the drawer pick up the saved order.
        home.resume();
        TestApps.idle();
        openDrawer(launcher);
        AppsCustomizePagedView pagedView = (AppsCustomizePagedView) pages(launcher);
        assertEquals("Phone", ((AppInfo) pagedView.apps.get(0)).title);

        // Apps installed later have no saved place: they follow the saved ones, in their own order,
        // and an app is level with itself.
        TestApps.install(context, "com.example.clock", "com.example.clock.Main", "1Clock");
        TestApps.install(context, "com.example.dial", "com.example.dial.Main", "1Dial");
        // The broadcasts tell the launcher about the new packages, so they join the model's app
        // list that the app helper searches.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.clock")));
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.dial")));
        TestApps.idle();
        PageOrderComparator order = new PageOrderComparator(context);
        assertEquals(0, order.compare(app(launcher, "1Clock"), app(launcher, "1Dial")));
        assertEquals(0, order.compare(app(launcher, "Phone"), app(launcher, "Phone")));
    }

    @Test
    public void customOrderEditorPutsAppsWithoutASavedPlaceLast() {
        TestApps.startLauncher();
        // The saved order is kept for the whole run, so this test starts and ends without one.
        android.database.sqlite.SQLiteDatabase saved = ShortcutDatabase.getInstance(context).getWritableDatabase();
        // Empties the saved order before the test; the finally block empties it again so no later
        // test inherits these rows.
        saved.delete("shortcuts", null, null);
        try {
            ComponentName[] order = {mail, phone};
            for (int i = 0; i < order.length; i++) {
                ShortcutEntry entry = new ShortcutEntry();
                entry.component = order[i].flattenToString();
                entry.position = i;
                // Mail and Phone get positions 0 and 1, in that order.
                ShortcutDatabase.getInstance(context).insertEntry(entry, i + 1);
            }
            DraggableGridViewPagerTestActivity editor = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class).setup().get();
            TestApps.idle();
            layout(editor);
            DraggableGridViewPager grid = (DraggableGridViewPager) editor.findViewById(R.id.app_order_grid);
            List<String> titles = new ArrayList<String>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.app_grid_item_title)).getText().toString());
            }
            // "2048" comes first by name but has no saved place.
            assertEquals(java.util.Arrays.asList("Mail", "Phone", "2048"), titles.subList(0, 3));
        } finally {
            saved.delete("shortcuts", null, null);
        }
    }

    private static AppInfo app(Launcher launcher, String title) {
        // Linear search by title over the launcher model's full app list; a missing title fails
        // the test with an AssertionError.
        for (AppInfo app : launcher.getModel().allApps.data) {
            if (title.equals(app.title)) {
                return app;
            }
        }
        throw new AssertionError("no app " + title);
    }

    @Test
    public void offerTileShowsOnlyWithAnOfferAndOpensItsLink() {
        Launcher launcher = TestApps.startLauncher();
        openDrawer(launcher);
        // The page count before the offer is added, to show that the offer adds exactly one page.
        int pagesWithoutAd = ((AppsCustomizePagedView) pages(launcher)).getChildCount();
        DrawerOffer offer = new DrawerOffer();
        offer.type = 105;
        offer.url = "https://offers.example/game";
        offer.offerId = "7";
        offer.statsKey = "drawer";
        offer.title = "Great game";
        // DrawerOffer.offers is a static list, so the finally block clears it for later tests;
        // refreshAllApps rebuilds the drawer so it picks up the offer.
        DrawerOffer.offers.add(offer);
        try {
            launcher.refreshAllApps();
            layout(launcher);
            assertEquals(pagesWithoutAd + 1, ((AppsCustomizePagedView) pages(launcher)).getChildCount());
            TestApps.findText(pages(launcher), "Great game").performClick();
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(offer.url, opened.getDataString());
        } finally {
            DrawerOffer.offers.clear();
        }
    }

    @Test
    public void widgetsTabListsInstalledWidgets() {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.mail", "com.example.mail.InboxWidget");
        provider.label = "Inbox widget";
        // Registers a fake widget provider in the shadow AppWidgetManager before the launcher
        // starts, so the widgets tab can list it.
        shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(provider);
        Launcher launcher = TestApps.startLauncher();
        // Opens the panel straight on the widgets tab instead of through the all-apps button.
        launcher.showAppsPanel(true, TabMode.Widgets, true);
        TestApps.idle();
        layout(launcher);
        assertNotNull(TestApps.findText(pages(launcher), "Inbox widget"));
        // App titles are absent, so the tab lists widgets only.
        assertNull(TestApps.findText(pages(launcher), "Mail"));
    }
}
