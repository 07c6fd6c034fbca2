/*
 * Runs Robolectric tests on the launcher's icon-theme flow. Before each test four icon packs are
 * registered. A picker dialog is shown over a bare activity, and its list rows are read and
 * clicked, while a shared list collects whatever entry the picker passes to its callback. Other
 * tests start IconThemeApplyActivity with package and name extras and press its confirm dialog's
 * buttons, then read the stored theme package from AppSettings. The last tests drive
 * UninstallKKActivity's dialog and an ImmersiveLayout overlay on the launcher's window, moving the
 * main looper's clock forward to check its timed behaviour.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.s8.s8launcher.note8.desktop.ImmersiveLayout;
import com.s8.s8launcher.note8.desktop.UninstallKKActivity;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.theme.IconThemeApplyActivity;
import com.s8.s8launcher.note8.theme.ThemeCallback;
import com.s8.s8launcher.note8.theme.ThemeEntry;
import com.s8.s8launcher.note8.theme.ThemePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The icon-theme picker, applying an icon theme from an intent, and the cross-promo dialog. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private Context context;
    /**
     * Collects each entry the picker hands to its callback. JUnit builds a fresh instance for
     * every test method, so the list starts empty each time, and a size of zero means no selection
     * was reported.
     */
    private final List<ThemeEntry> chosen = new ArrayList<ThemeEntry>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Four packs are registered under one theme action. Together with the two leading entries
        // checked below, they account for the six picker rows.
        for (int i = 1; i <= 4; i++) {
            ThemeStoreTest.installTheme(context, "com.example.iconpack" + i, "Pack " + i, "org.adw.launcher.THEMES");
        }
    }

    private ListView showPicker() {
        // setup() takes the bare Activity through its lifecycle so that a dialog can be shown on
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemePicker picker = new ThemePicker();
        picker.initTheme();
        picker.show(host, new ThemeCallback() {
            @Override
            public void onThemeSelected(Object obj) {
                chosen.add((ThemeEntry) obj);
            }
        });
        ThemeStoreTest.idle();
        // The list is taken from the most recently shown dialog, so the picker must have shown an
        // AlertDialog by the time the idle call returns.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    // ---- job 7: the picker ----

    @Test
    public void pickerListsDefaultNativeAndIconPacksAndReturnsTheChosenOne() {
        ListView rows = showPicker();
        // The six rows are the launcher's own package, then the native entry, then the installed
        // packs with Pack 1 first.
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("com.s8.s8launcher.note8", ((ThemeEntry) rows.getAdapter().getItem(0)).getPackageName());
        assertEquals("native", ((ThemeEntry) rows.getAdapter().getItem(1)).getPackageName());
        assertEquals("Pack 1", ((ThemeEntry) rows.getAdapter().getItem(2)).getLabel());

        // Clicking row 2 reports that pack exactly once through the callback.
        ThemeStoreTest.clickItem(rows, 2);
        assertEquals(1, chosen.size());
        assertEquals("com.example.iconpack1", chosen.get(0).getPackageName());
    }

    @Test
    public void rowsPastTheFifthNeedTheProKey() {
        ListView rows = showPicker();
        // Index 5 is the sixth and last row. Clicking it reports nothing; instead it raises a
        // prompt whose positive button opens a store page for the pro key package.
        ThemeStoreTest.clickItem(rows, 5);
        assertTrue(chosen.isEmpty());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.pro_prompt_title), shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ThemeStoreTest.idle();
        assertEquals("market://details?id=com.s8.s8launcher.note8.prokey",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    // ---- job 7: applying an icon theme from an intent ----

    @Test
    public void confirmingAnIconThemeFromAnIntentStoresIt() {
        Intent intent = new Intent(context, IconThemeApplyActivity.class)
                .putExtra("com.s8.s8launcher.note8.theme.EXTRA_PKG", "com.example.iconpack3")
                .putExtra("com.s8.s8launcher.note8.theme.EXTRA_NAME", "Pack 3");
        IconThemeApplyActivity activity = Robolectric.buildActivity(IconThemeApplyActivity.class, intent).setup().get();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm message names the pack given in the name extra.
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Pack 3"));

        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ThemeStoreTest.idle();
        // Confirming writes the pack to AppSettings, sets RESULT_OK and finishes the activity.
        assertEquals("com.example.iconpack3", AppSettings.getThemePackageName(context));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheIconThemeKeepsTheOldOne() {
        // No name extra is given here. The negative button leaves the stored package at "native"
        // and still finishes the activity.
        Intent intent = new Intent(context, IconThemeApplyActivity.class)
                .putExtra("com.s8.s8launcher.note8.theme.EXTRA_PKG", "com.example.iconpack3");
        IconThemeApplyActivity activity = Robolectric.buildActivity(IconThemeApplyActivity.class, intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ThemeStoreTest.idle();
        assertEquals("native", AppSettings.getThemePackageName(context));
        assertTrue(activity.isFinishing());
    }

    // ---- job 8: the cross-promo dialog ----

    @Test
    public void crossPromoOpensItsStorePageOrCloses() {
        // Each UninstallKKActivity shows its dialog on setup, and the yes view starts a store page
        // for another package.
        UninstallKKActivity promo = Robolectric.buildActivity(UninstallKKActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.uninstall_yes).performClick();
        ThemeStoreTest.idle();
        assertEquals("market://details?id=com.afast.launcher",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        UninstallKKActivity second = Robolectric.buildActivity(UninstallKKActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cancel).performClick();
        assertTrue(second.isFinishing());
        // getNextStartedActivity removes what it returns, so this null means the cancel path
        // started nothing new.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- job 8: the immersive black overlay ----

    private ImmersiveLayout showOverlay(Launcher launcher) {
        ImmersiveLayout overlay = new ImmersiveLayout(launcher);
        // The overlay is added straight to the launcher's WindowManager with default layout
        // params, and the helper checks that it attached before returning it.
        launcher.getWindowManager().addView(overlay, new android.view.WindowManager.LayoutParams());
        ThemeStoreTest.idle();
        assertTrue(overlay.isAttachedToWindow());
        return overlay;
    }

    @Test
    public void overlayHidesTheBarsAgainAndGoesOnADoubleTap() {
        Launcher launcher = TestApps.startLauncher();
        ImmersiveLayout overlay = showOverlay(launcher);

        // Reporting visibility 0, with no flags set, should make the overlay hide the bars again.
        // Three seconds of looper time let its delayed work run before the decor view's flags are
        // read.
        overlay.dispatchSystemUiVisibilityChanged(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(6, launcher.getWindow().getDecorView().getSystemUiVisibility());

        long now = android.os.SystemClock.uptimeMillis();
        // Two down/up pairs at the same point, 100 ms apart and each lasting 10 ms, form a double
        // tap, after which the overlay must detach itself.
        for (int tap = 0; tap < 2; tap++) {
            overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + tap * 100, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
            overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + tap * 100 + 10, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        }
        ThemeStoreTest.idle();
        assertFalse(overlay.isAttachedToWindow());
    }

    @Test
    public void overlayRemovesItselfAfterItsTimeout() {
        Launcher launcher = TestApps.startLauncher();
        ImmersiveLayout overlay = showOverlay(launcher);
        // After the removal is scheduled, the overlay is still attached at 14 seconds and gone
        // after one more, which places the timeout between 14 and 15 seconds.
        overlay.scheduleRemove();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(14));
        assertTrue(overlay.isAttachedToWindow());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(overlay.isAttachedToWindow());
    }
}
