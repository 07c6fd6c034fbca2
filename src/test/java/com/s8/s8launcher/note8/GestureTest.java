/*
 * Drives the launcher's gesture features end to end under Robolectric: synthetic touch streams
 * sent to Launcher.workspace, the AppChooserActivity that stores a picked action in default
 * SharedPreferences, the gestures and buttons preference screen, locking through the device admin,
 * and per-item gestures gated on a pro key package. Each test writes its preference strings first
 * and then starts the launcher or screen that reads them. The helpers share one event clock, time,
 * so every synthetic event is stamped after the one before it. setUp installs two apps and puts
 * Mail on the desktop for the item tests.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.s8.s8launcher.note8.gesture.AppChooserActivity;
import com.s8.s8launcher.note8.setting.pref.GestureAndButtonsPrefActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GestureTest {
    /**
     * Stored app form with package, class and label separated by semicolons; picking Mail in the
     * chooser is expected to write exactly this string.
     */
    private static final String MAIL_STRING = "com.example.mail;com.example.mail.Inbox;Mail;";
    private final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    private final ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Dial");
    private Context context;
    private SharedPreferences prefs;
    /**
     * Event clock in milliseconds; touch adds 20 for each event, and doubleTap and the preview tap
     * add more to space taps apart.
     */
    private long time = 1000;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        TestApps.install(context, mail.getPackageName(), mail.getClassName(), "Mail");
        TestApps.install(context, phone.getPackageName(), phone.getClassName(), "Phone");
        TestApps.saveScreen(context, 1, 0);
        // Puts the Mail icon on the saved screen; the item gesture tests find it by its label.
        TestApps.saveItem(context, -100, 1, 2, 3, "Mail", mail);
    }

    private void set(String key, String value) {
        // commit rather than apply, so the value is written before the launcher or screen under
        // test reads it.
        prefs.edit().putString(key, value).commit();
    }

    // ---- touches on the desktop (workspace coordinates) ----

    private void touch(int action, float[]... points) {
        // Builds one MotionEvent with a pointer per point, ids 0 to n-1 in argument order, all
        // fingers at full pressure, and sends it to the workspace in its own coordinates.
        int n = points.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        // Advances the clock first, so the event time is 20 ms past the previous event; the down
        // time passed is that previous time.
        time += 20;
        MotionEvent ev = MotionEvent.obtain(time - 20, time, action, n, props, coords, 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        Launcher.workspace.dispatchTouchEvent(ev);
        // The event is only needed for this one dispatch, so it goes back to the pool.
        ev.recycle();
    }

    private static float[] p(float x, float y) {
        return new float[] {x, y};
    }

    /**
     * Down, five evenly spaced moves and up along one column; from 200 to 600 the moves land at
     * 280, 360, 440, 520 and 600.
     */
    private void swipe(float x, float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, p(x, fromY));
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, p(x, fromY + (toY - fromY) * i / 5));
        }
        touch(MotionEvent.ACTION_UP, p(x, toY));
    }

    private void doubleTap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, p(x, y));
        touch(MotionEvent.ACTION_UP, p(x, y));
        // With the 20 ms steps, the second down comes 80 ms after the first up and 100 ms after
        // the first down.
        time += 60;
        touch(MotionEvent.ACTION_DOWN, p(x, y));
        touch(MotionEvent.ACTION_UP, p(x, y));
    }

    /** Two fingers: the second one goes down, both move along the paths, the second lifts. */
    private void twoFingers(float[][] first, float[][] second) {
        touch(MotionEvent.ACTION_DOWN, first[0]);
        // The pointer index in the bits above ACTION_POINTER_INDEX_SHIFT marks pointer 1, the
        // second finger, as the one going down; the same encoding on ACTION_POINTER_UP lifts it.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first[0], second[0]);
        // Both paths need the same length; index 0 is the start and each later index is one move
        // of both fingers.
        for (int i = 1; i < first.length; i++) {
            touch(MotionEvent.ACTION_MOVE, first[i], second[i]);
        }
        int last = first.length - 1;
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first[last], second[last]);
        touch(MotionEvent.ACTION_UP, first[last]);
    }

    private ComponentName nextStarted(Activity activity) {
        // Pops the next started intent, so each assertion sees only what the latest gesture
        // started; null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent();
    }

    // ---- job 1: desktop gestures ----

    @Test
    public void desktopGesturesRunTheirStoredActions() {
        set("pref_guesture_swipe_down", "6");
        set("pref_guesture_swipe_down_string", MAIL_STRING);
        set("pref_guesture_desktop_double_tap", "2");
        set("pref_guesture_two_fingers_down", "9");
        set("pref_guesture_two_fingers_rotate_cw", "12");
        set("pref_guesture_pinch_in", "5");
        Launcher launcher = TestApps.startLauncher();
        float x = 60;

        // A downward swipe at x 60, away from the Mail icon, is expected to start the app stored
        // under the swipe down string key.
        swipe(x, 200, 600);
        assertEquals(mail, nextStarted(launcher));

        // The double tap is expected to open the system Settings activity.
        doubleTap(x, 300);
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"), nextStarted(launcher));

        // Both fingers move down together by 300 px, 100 px apart; this two-finger swipe is
        // expected to start the recents activity.
        twoFingers(new float[][] {p(150, 300), p(150, 400), p(150, 500), p(150, 600)},
                new float[][] {p(250, 300), p(250, 400), p(250, 500), p(250, 600)});
        assertEquals("com.android.systemui.recent.RecentsActivity", nextStarted(launcher).getClassName());

        // The first finger stays at 200, 400 while the second goes round it on a 100 px radius
        // from 0 to 40 degrees. With y growing downward that is a clockwise turn; at 40 degrees
        // the point is about 276.6, 464.3.
        float[][] center = new float[5][];
        float[][] turning = new float[5][];
        for (int i = 0; i < 5; i++) {
            double angle = Math.toRadians(i * 10);
            center[i] = p(200, 400);
            turning[i] = p((float) (200 + 100 * Math.cos(angle)), (float) (400 + 100 * Math.sin(angle)));
        }
        twoFingers(center, turning);
        // The clockwise turn is expected to start a web search, checked by the intent's action
        // rather than a component.
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());

        // The fingers start 700 px apart and close to 200 px apart, a pinch in, which is expected
        // to shrink the workspace to 0.6 scale for the screen preview.
        twoFingers(new float[][] {p(200, 100), p(200, 150), p(200, 225), p(200, 300), p(200, 350)},
                new float[][] {p(200, 800), p(200, 750), p(200, 675), p(200, 600), p(200, 550)});
        assertEquals(0.6f, Launcher.workspace.getScaleX(), 0.001f);
        // A tap on the desktop ends the screen preview.
        time += 1000;
        touch(MotionEvent.ACTION_DOWN, p(x, 300));
        touch(MotionEvent.ACTION_UP, p(x, 300));
        assertEquals(1f, Launcher.workspace.getScaleX(), 0.001f);
    }

    @Test
    public void sidewaysPageSwipeIsNoVerticalGesture() {
        set("pref_guesture_swipe_down", "6");
        set("pref_guesture_swipe_down_string", MAIL_STRING);
        Launcher launcher = TestApps.startLauncher();
        // The finger travels 300 px left but only 40 px down (the first move goes to 290, 308), so
        // even with a swipe down stored nothing must start.
        touch(MotionEvent.ACTION_DOWN, p(350, 300));
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, p(350 - 60 * i, 300 + 8 * i));
        }
        touch(MotionEvent.ACTION_UP, p(50, 340));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    // ---- job 2: the chooser ----

    private AppChooserActivity chooser(String key) {
        // fling_gesture 0 and preference_key tell the chooser which gesture key it edits; picks
        // are written under that key and under the key plus suffixes such as _string and _intent.
        Intent intent = new Intent(context, AppChooserActivity.class)
                .putExtra("fling_gesture", 0).putExtra("preference_key", key);
        return Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
    }

    private static void clickRow(Activity activity, int listId, String label) {
        ListView list = (ListView) activity.findViewById(listId);
        // Builds each row with getView, matches its text1 label and clicks it through the list as
        // a user tap would, so the chooser's item click listener runs; no match fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (label.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void chooserTabsStoreThePickedAction() {
        TestApps.startLauncher();
        AppChooserActivity actions = chooser("pref_guesture_swipe_up");
        // Picking from the action tab is expected to store the action's code, close the chooser
        // and set the workspace's static swipe flag.
        clickRow(actions, R.id.gestureActionList, context.getString(R.string.action_all_apps));
        assertEquals("4", prefs.getString("pref_guesture_swipe_up", null));
        assertTrue(actions.isFinishing());
        assertTrue(Workspace.hasSwipeAction);

        AppChooserActivity apps = chooser("pref_guesture_pinch_in");
        // Picking an app stores one code in the gesture key and the app's package, class and label
        // in the _string key.
        clickRow(apps, R.id.gestureAppList, "Mail");
        assertEquals("6", prefs.getString("pref_guesture_pinch_in", null));
        assertEquals(MAIL_STRING, prefs.getString("pref_guesture_pinch_in_string", null));

        // Registers an exported activity that answers ACTION_CREATE_SHORTCUT in the default
        // category, so the shortcut tab lists it under its label.
        ComponentName maker = new ComponentName("com.example.phone", "com.example.phone.MakeShortcut");
        ActivityInfo info = new ActivityInfo();
        info.packageName = maker.getPackageName();
        info.name = maker.getClassName();
        info.nonLocalizedLabel = "Direct dial";
        info.exported = true;
        shadowOf(context.getPackageManager()).addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CREATE_SHORTCUT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(maker, filter);
        AppChooserActivity shortcuts = chooser("pref_guesture_pinch_out");
        clickRow(shortcuts, R.id.gestureShortcutList, "Direct dial");
        // The chooser asks the maker for a shortcut by starting it for a result. The test plays
        // the maker's answer with a call intent and a name, and the stored intent text is expected
        // to hold the name with its space encoded as %20.
        Intent request = shadowOf(shortcuts).getNextStartedActivityForResult().intent;
        assertEquals(maker, request.getComponent());
        Intent data = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL).setData(android.net.Uri.parse("tel:123")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Bob");
        shadowOf(shortcuts).receiveResult(request, Activity.RESULT_OK, data);
        assertEquals("7", prefs.getString("pref_guesture_pinch_out", null));
        assertTrue(prefs.getString("pref_guesture_pinch_out_intent", "").contains("Call%20Bob"));
        assertTrue(shortcuts.isFinishing());
    }

    @Test
    public void clearingOneGestureKeepsItsPartnersFlag() {
        set("pref_guesture_swipe_up", "4");
        set("pref_guesture_swipe_down", "1");
        TestApps.startLauncher();
        assertTrue(Workspace.hasSwipeAction);
        // Clearing swipe down stores 0, but the flag stays set because swipe up still has an
        // action; the flag goes false only when both are cleared.
        clickRow(chooser("pref_guesture_swipe_down"), R.id.gestureActionList, context.getString(R.string.gesture_none));
        assertEquals("0", prefs.getString("pref_guesture_swipe_down", null));
        assertTrue(Workspace.hasSwipeAction);
        clickRow(chooser("pref_guesture_swipe_up"), R.id.gestureActionList, context.getString(R.string.gesture_none));
        assertFalse(Workspace.hasSwipeAction);
    }

    // ---- job 3: the gestures & buttons screen ----

    /** A tap on the row of the preference in the screen's list. */
    private static void click(PreferenceActivity screen, String key) {
        // Drains pending main looper work before reading the adapter, so the rows match the
        // screen's current preferences; adapter items that are not a Preference are skipped.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    @Test
    public void doubleTapWithoutActionOpensTheScreenWhichEditsTheRows() {
        set("pref_guesture_swipe_down", "6");
        set("pref_guesture_swipe_down_string", MAIL_STRING);
        Launcher launcher = TestApps.startLauncher();
        // With no double tap action stored, the double tap is expected to open the gestures and
        // buttons screen instead of running an action.
        doubleTap(60, 300);
        Intent open = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GestureAndButtonsPrefActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<GestureAndButtonsPrefActivity> controller =
                Robolectric.buildActivity(GestureAndButtonsPrefActivity.class, open).setup();
        GestureAndButtonsPrefActivity screen = controller.get();
        // Summaries show the chosen app's label for a set gesture and the none label for an unset
        // one.
        assertEquals("Mail", screen.findPreference("pref_guesture_swipe_down").getSummary().toString());
        Preference swipeUp = screen.findPreference("pref_guesture_swipe_up");
        assertEquals(context.getString(R.string.gesture_none), swipeUp.getSummary().toString());

        click(screen, "pref_guesture_swipe_up");
        Intent chooserIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppChooserActivity.class.getName(), chooserIntent.getComponent().getClassName());
        assertEquals("pref_guesture_swipe_up", chooserIntent.getStringExtra("preference_key"));
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, chooserIntent).setup().get();
        clickRow(chooser, R.id.gestureActionList, context.getString(R.string.action_notifications));
        // The summary is expected to change only once the screen passes pause and resume, as it
        // would on coming back from the chooser.
        controller.pause().resume();
        assertEquals(context.getString(R.string.action_notifications), swipeUp.getSummary().toString());
    }

    // ---- job 4: screen off through the device admin ----

    @Test
    public void doubleTapTurnOffAsksForAdminThenLocksAndUntickRemovesIt() {
        ComponentName admin = new ComponentName(context, DeviceAdminHomeButtonReceiver.class);
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        GestureAndButtonsPrefActivity screen = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) screen.findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");

        // Ticking the box does not check it yet. It raises a dialog whose positive button starts
        // the add device admin request for this receiver with request code 1002.
        click(screen, "pref_guesture_desktop_double_tap_to_turn_off_screen");
        assertFalse(box.isChecked());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApps.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(1002, request.requestCode);
        // The admin is made active before the result arrives, and only then is the box expected to
        // be ticked.
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(box.isChecked());

        TestApps.startLauncher();
        // With the admin active and the box ticked, a desktop double tap is expected to lock the
        // screen.
        doubleTap(60, 300);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        assertTrue(keyguard.isKeyguardLocked());

        // Unticking the last box on a later visit removes the admin.
        GestureAndButtonsPrefActivity again = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        // The box is ticked now, so this tap unticks it, and the admin is expected to be removed.
        click(again, "pref_guesture_desktop_double_tap_to_turn_off_screen");
        assertFalse(dpm.isAdminActive(admin));
    }

    @Test
    public void homeOnTheDesktopTurnsTheScreenOffWhenTicked() {
        prefs.edit().putBoolean("pref_guesture_home_button_to_turn_off_screen", true).commit();
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(context, DeviceAdminHomeButtonReceiver.class));
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // Gives the launcher window focus before the home intent arrives, as when the desktop is
        // already showing; with the setting ticked and the admin active, the home press is
        // expected to lock.
        controller.windowFocusChanged(true);
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        assertTrue(keyguard.isKeyguardLocked());
    }

    @Test
    public void lockWithoutAdminOnlyTellsTheUser() {
        prefs.edit().putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", true).commit();
        TestApps.startLauncher();
        doubleTap(60, 300);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Without an active admin the screen is not locked; the user only gets the needs-admin
        // toast.
        assertFalse(keyguard.isKeyguardLocked());
        assertEquals(context.getString(R.string.lock_screen_needs_admin),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // ---- job 5: per-item gestures (item menu, behind the pro key) ----

    private void installProKey() {
        // A package that asks for the pro key permission and has it granted; the item gesture test
        // installs it, and the store test leaves it out.
        PackageInfo key = new PackageInfo();
        key.packageName = "com.s8.s8launcher.note8.prokey";
        key.requestedPermissions = new String[] {"com.s8.s8launcher.note8.PREMIUN_KEY"};
        key.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(context.getPackageManager()).installPackage(key);
    }

    private void openItemGestures(Launcher launcher, View icon) {
        // The long press opens the icon's popup, and its gestures entry opens the per-item gesture
        // editor; idling lets posted UI work run after each step.
        icon.performLongClick();
        TestApps.idle();
        View menu = launcher.getPopup().getContentView();
        TestApps.findText(menu, context.getString(R.string.item_menu_gestures)).performClick();
        TestApps.idle();
    }

    @Test
    public void itemGestureRunsItsOwnActionOnThatIcon() {
        installProKey();
        set("pref_guesture_swipe_up", "2");
        Launcher launcher = TestApps.startLauncher();
        TextView icon = TestApps.findText(Launcher.workspace, "Mail");
        openItemGestures(launcher, icon);
        AlertDialog editor = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Editor rows read as the gesture title, a colon and the action label; the first label of
        // the action array is the one shown for an unset gesture.
        String none = context.getResources().getStringArray(R.array.gesture_action_labels)[0];
        TestApps.findText(editor.getWindow().getDecorView(), context.getString(R.string.title_swipe_up) + ": " + none).performClick();
        Intent chooserIntent = shadowOf(launcher).getNextStartedActivity();
        // The chooser opened from the editor carries fling_gesture 3 rather than the 0 used by the
        // chooser helper, and the editor row is expected to show the picked app afterwards.
        assertEquals(3, chooserIntent.getIntExtra("fling_gesture", 0));
        clickRow(Robolectric.buildActivity(AppChooserActivity.class, chooserIntent).setup().get(), R.id.gestureAppList, "Phone");
        assertNotNull(TestApps.findText(editor.getWindow().getDecorView(), context.getString(R.string.title_swipe_up) + ": Phone"));
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApps.idle();
        // Clears the chooser launch, so nextStarted sees only what the swipes start.
        shadowOf(launcher).clearNextStartedActivities();

        View page = (View) icon.getParent();
        // The icon's center in workspace coordinates: the page's left minus the workspace's
        // horizontal scroll, plus the icon's offset in the page and half its width; y needs no
        // scroll term.
        float x = page.getLeft() - Launcher.workspace.getScrollX() + icon.getLeft() + icon.getWidth() / 2f;
        float y = page.getTop() + icon.getTop() + icon.getHeight() / 2f;
        // A 400 px swipe up that starts on the icon is expected to start Phone, the icon's own
        // action, instead of the desktop's action.
        swipe(x, y, y - 400);
        assertEquals(phone, nextStarted(launcher));
        // The same swipe on the empty desktop runs the desktop's swipe up.
        swipe(60, y, y - 400);
        // The desktop swipe up stored as 2 is expected to start an activity in the Settings
        // package.
        assertEquals("com.android.settings", nextStarted(launcher).getPackageName());
    }

    @Test
    public void itemGesturesWithoutProKeyOpenTheStore() {
        Launcher launcher = TestApps.startLauncher();
        openItemGestures(launcher, TestApps.findText(Launcher.workspace, "Mail"));
        Intent store = shadowOf(launcher).getNextStartedActivity();
        // Without the key package, the gestures entry is expected to open a store page naming the
        // key's package and to show no editor dialog.
        assertTrue(store.getDataString().contains("com.s8.s8launcher.note8.prokey"));
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
