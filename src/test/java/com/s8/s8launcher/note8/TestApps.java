/*
 * Shared test helpers that set up a simulated device and drive the launcher. Tests usually follow
 * one order. First they register fake apps with Robolectric's package manager and write desktop,
 * folder and screen rows through the launcher's content provider. Then they start the launcher,
 * whose queued work idle drains so the saved rows show. Last they act on it, either with touches
 * given in DragLayer coordinates or through the settings screen, its list rows and its dialogs.
 * Every step that posts work is followed by idling the main looper, so the test sees the result at
 * once.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Fake installed apps, saved desktop rows, view lookups and settings-screen steps for the tests. */
public final class TestApps {
    private TestApps() {
    }

    /**
     * An ordinary app: its activity answers ACTION_MAIN in CATEGORY_LAUNCHER, the pair an app list
     * query resolves.
     */
    public static void install(Context context, String pkg, String cls, String label) {
        install(context, pkg, cls, label, Intent.CATEGORY_LAUNCHER);
    }

    /** Installs an app whose activity answers ACTION_MAIN in the given category (launcher, home). */
    public static void install(Context context, String pkg, String cls, String label, String category) {
        // nonLocalizedLabel lets loadLabel return the label without a string resource; exported
        // lets other apps start the activity.
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The activity points at the package's own ApplicationInfo, so both describe the same
        // package name.
        activity.applicationInfo = info.applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        // One action and one category; a query for ACTION_MAIN plus that category matches this
        // activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, cls), filter);
    }

    /** Saves a desktop (-100) or hotseat (-101) app row through the launcher's provider. */
    public static void saveItem(Context context, long container, long screen, int cellX, int cellY, String title, ComponentName cn) {
        // itemType 0 is used for app rows here, 2 for folder rows in saveFolder.
        ContentValues values = row(container, screen, cellX, cellY, title, 0);
        // Stored as the intent's URI string, an explicit ACTION_MAIN/LAUNCHER intent for cn that
        // can be parsed back.
        values.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn).toUri(0));
        // Goes through the content resolver, so the same provider the launcher reads when it
        // starts receives the row.
        context.getContentResolver().insert(Uri.parse("content://com.s8.s8launcher.note8.settings/favorites?notify=false"), values);
    }

    /** Saves a folder row on the desktop (its apps are saved with the folder's id as their container). */
    public static void saveFolder(Context context, long id, long screen, int cellX, int cellY, String title) {
        // Folders are always saved in the desktop container -100. The explicit _id is what member
        // rows use as their container: saveFolder(ctx, 5, ...) and then saveItem(ctx, 5, 0, 0, 0,
        // ...) puts an app inside folder 5.
        ContentValues values = row(-100, screen, cellX, cellY, title, 2);
        values.put("_id", id);
        context.getContentResolver().insert(Uri.parse("content://com.s8.s8launcher.note8.settings/favorites?notify=false"), values);
    }

    /**
     * Every row spans a single 1x1 cell; callers add the intent or _id themselves.
     */
    private static ContentValues row(long container, long screen, int cellX, int cellY, String title, int itemType) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", itemType);
        return values;
    }

    /**
     * The _id is the value item rows pass as screen, and rank orders the pages: saveScreen(ctx, 1,
     * 0) makes screen 1 the first page.
     */
    public static void saveScreen(Context context, long id, int rank) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("screenRank", rank);
        context.getContentResolver().insert(Uri.parse("content://com.s8.s8launcher.note8.settings/workspaceScreens?notify=false"), values);
    }

    /** Runs what the main thread and the model's worker thread have queued. */
    public static void idle() {
        // Main first, so startup work hands its jobs to the worker; then the worker; then main
        // again to deliver what the worker posted back. A single pass of each would leave those
        // results queued.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The centre of the view, in the coordinates of the launcher's DragLayer (the root of the home screen). */
    public static float[] center(Launcher launcher, View view) {
        // getLocationInWindow gives window coordinates; subtracting the DragLayer's origin turns
        // them into the coordinates its dispatchTouchEvent expects.
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        launcher.getDragLayer().getLocationInWindow(origin);
        // Example: a 80x90 view at window (100, 300) with the DragLayer at (0, 50) gives (140,
        // 295).
        return new float[] { at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() / 2f };
    }

    /** A point in the cell of the desktop page, dx cells right of its centre, in DragLayer coordinates. */
    public static float[] cellPoint(Launcher launcher, CellLayout page, int cellX, int cellY, float dx) {
        int[] at = new int[2];
        int[] origin = new int[2];
        // The cell grid is measured from the static workspace's position plus its padding, with
        // the page's cell size as the step.
        Launcher.workspace.getLocationInWindow(at);
        launcher.getDragLayer().getLocationInWindow(origin);
        // Example: workspace 100 px below the DragLayer, padding 16 left and 8 top, cells 90x110,
        // cell (1, 2), dx 0 gives x = 16 + 1.5*90 = 151 and y = 100 + 8 + 2.5*110 = 383; dx 0.4
        // moves x 36 px right.
        float x = at[0] - origin[0] + Launcher.workspace.getPaddingLeft() + (cellX + 0.5f + dx) * page.getCellWidth();
        float y = at[1] - origin[1] + Launcher.workspace.getPaddingTop() + (cellY + 0.5f) * page.getCellHeight();
        return new float[] { x, y };
    }

    public static void touch(Launcher launcher, int action, float[] p) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with no meta state.
        MotionEvent ev = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
        // Sent straight to the DragLayer, not through the activity; recycle returns the event to
        // the pool afterwards.
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Collects every TextView, whatever its visibility, parent before children, appending to out
     * and returning it; subclasses such as Button are included.
     */
    public static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first view in that order whose text exactly equals text, or null when none does.
     */
    public static TextView findText(View root, String text) {
        for (TextView view : texts(root, new ArrayList<TextView>())) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    public static Launcher startLauncher() {
        // setup() runs the launcher through resume; idle then drains the main and worker work it
        // queued, so saved rows are on screen when this returns.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    /** The next started service of the given class (others started on the way are skipped). */
    public static Intent nextService(Class<?> cls) {
        // Consumes the application's started-service queue: intents skipped on the way are gone
        // for later calls, and null comes back when the queue runs dry.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Presses and lets go of the menu key (on the launcher it opens the settings). */
    public static void pressMenu(Activity activity) {
        // Both halves of the press go through the activity's dispatch, so its key handling sees a
        // full press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    }

    /** Starts the settings page the activity asked for last. */
    public static LauncherSetting startNext(Activity from) {
        // Consumes the activity's next started intent and fails the test unless it targets
        // LauncherSetting. The page is then built with that very intent, so it gets the caller's
        // extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), next.getComponent().getClassName());
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return setting;
    }

    /** Taps the row with the key in the settings list, as a finger would. */
    public static void clickRow(LauncherSetting setting, String key) {
        ListView list = setting.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Rows are matched on the preference key, and items that are not Preferences are
            // passed over.
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // A null view still reaches the list's item click listener; idling afterwards
                // shows any dialog or page the click posted.
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row carries the key.
        throw new AssertionError("no row " + key);
    }

    public static AlertDialog dialog() {
        // The most recently created dialog, whichever activity showed it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void press(int button) {
        // button is one of the AlertDialog.BUTTON_ constants; idling lets the click's follow-up
        // run.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the latest dialog's list. */
    public static void pick(int position) {
        ListView list = dialog().getListView();
        // The row's view is passed only when that many children are laid out, otherwise null; the
        // id comes from the adapter.
        list.performItemClick(list.getChildCount() > position ? list.getChildAt(position) : null, position,
                list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
