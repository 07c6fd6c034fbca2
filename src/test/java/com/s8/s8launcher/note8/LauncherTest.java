package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static final Uri FAVORITES = Uri.parse("content://com.s8.s8launcher.note8.settings/favorites");
    private Context context;
    private final ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    private final ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Dial");

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestApps.install(context, mail.getPackageName(), mail.getClassName(), "Mail");
        TestApps.install(context, phone.getPackageName(), phone.getClassName(), "Phone");
        TestApps.saveScreen(context, 1, 0);
        TestApps.saveItem(context, -100, 1, 2, 3, "Mail", mail);
        TestApps.saveItem(context, -101, 0, 0, 0, "Phone", phone);
    }

    @Test
    public void startShowsSavedDesktopAndHotseat() {
        Launcher launcher = TestApps.startLauncher();
        TextView desktopIcon = TestApps.findText(Launcher.workspace, "Mail");
        assertNotNull(desktopIcon);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) desktopIcon.getLayoutParams();
        assertEquals(2, lp.cellX);
        assertEquals(3, lp.cellY);
        assertNotNull(TestApps.findText(launcher.findViewById(R.id.hotseat), "Phone"));
        assertNotNull(TestApps.findText(launcher.findViewById(R.id.hotseat), context.getString(R.string.action_all_apps)));
    }

    @Test
    public void tapOnIconStartsItsApp() {
        Launcher launcher = TestApps.startLauncher();
        TestApps.findText(launcher.findViewById(R.id.hotseat), "Phone").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(phone, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void installUpdateAndRemoveFollowThePackageManager() {
        Launcher launcher = TestApps.startLauncher();
        TestApps.install(context, "com.example.maps", "com.example.maps.Main", "Maps");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        TestApps.idle();
        assertNotNull(TestApps.findText(Launcher.workspace, "Maps"));
        assertEquals(1, count("title = 'Maps'"));
        boolean listed = false;
        for (AppInfo app : launcher.getModel().allApps.data) {
            listed |= "Maps".equals(app.title);
        }
        assertTrue(listed);

        TestApps.install(context, "com.example.maps", "com.example.maps.Main", "Maps 2");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.maps")));
        TestApps.idle();
        assertNotNull(TestApps.findText(Launcher.workspace, "Maps 2"));
        assertEquals(1, count("title = 'Maps 2'"));

        shadowOf(context.getPackageManager()).removePackage("com.example.maps");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
        TestApps.idle();
        assertNull(TestApps.findText(Launcher.workspace, "Maps 2"));
        assertEquals(0, count("intent LIKE '%com.example.maps%'"));
        assertNotNull(TestApps.findText(Launcher.workspace, "Mail"));
    }

    @Test
    public void screenStateAndExitBroadcasts() {
        Launcher launcher = TestApps.startLauncher();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestApps.idle();
        assertFalse(launcher.userPresent);
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        TestApps.idle();
        assertTrue(launcher.userPresent);
        context.sendBroadcast(new Intent("com.s8.s8launcher.note8.broadcast.action_exit_launcher"));
        TestApps.idle();
        assertTrue(launcher.isFinishing());
    }

    private int count(String selection) {
        try (Cursor c = context.getContentResolver().query(FAVORITES, null, selection, null, null)) {
            return c.getCount();
        }
    }
}
