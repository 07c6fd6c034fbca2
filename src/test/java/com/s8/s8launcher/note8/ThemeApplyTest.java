/*
 * Checks that the apply-theme broadcast reaches a running launcher. Before the launcher starts,
 * setUp installs a Phone and a Mail app, saves one desktop page with both, and adds a hotseat
 * Dialer row for the phone component. It also stores a desktop icon scale of 1.5. Each test sends
 * the broadcast the store sends and then inspects the icon drawn above a label. It checks which
 * icons become BitmapIconDrawables and at what pixel width.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An applied theme reaches the running home screen: it is stored and the flag icons draw again. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplyTest {
    private Context context;
    private Launcher launcher;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ComponentName phone = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        TestApps.install(context, phone.getPackageName(), phone.getClassName(), "Phone");
        TestApps.install(context, mail.getPackageName(), mail.getClassName(), "Mail");
        // Screen id 1 at rank 0; both desktop rows below name screen 1, and the hotseat row uses
        // container -101.
        TestApps.saveScreen(context, 1, 0);
        TestApps.saveItem(context, -100, 1, 0, 0, "Phone", phone);
        TestApps.saveItem(context, -100, 1, 1, 0, "Mail", mail);
        TestApps.saveItem(context, -101, 0, 0, 0, "Dialer", phone);
        // Written before the launcher starts, so the icons it builds use the 1.5 scale.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("pref_desktop_icon_scale", 1.5f).commit();
        launcher = TestApps.startLauncher();
    }

    private Drawable icon(String label) {
        // Labels are looked up on the desktop first, then in the hotseat: "Dialer" exists only
        // there.
        TextView view = TestApps.findText(Launcher.workspace, label);
        if (view == null) {
            view = TestApps.findText(launcher.hotseat, label);
        }
        // Index 1 of the compound drawables is the top one, the icon above the label.
        return view.getCompoundDrawables()[1];
    }

    private void applyTheme() {
        // as the store's installed-themes page sends it (ThemeApplyRunnable)
        Intent apply = new Intent("com.kk.launcher.ACTION_APPLY_THEME");
        apply.putExtra("EXTRA_THEME_PKG", "com.example.theme.neon");
        apply.putExtra("EXTRA_THEME_NAME", "Neon");
        // The broadcast is only queued; TestApps.idle delivers it and runs the icon reloading on
        // both loopers.
        context.sendBroadcast(apply);
        TestApps.idle();
    }

    @Test
    public void applyingAThemeStoresItAndRedrawsThePhoneIcon() {
        assertFalse(icon("Phone") instanceof BitmapIconDrawable);
        applyTheme();

        assertEquals("com.example.theme.neon", AppSettings.getThemePackageName(context));
        // Example: with iconSizePx 96 the desktop Phone bitmap must be 144 wide and the hotseat
        // Dialer 96.
        int size = AppCatalog.getInstance().getGrid().getDeviceProfile().iconSizePx;
        Drawable phone = icon("Phone");
        assertTrue(phone instanceof BitmapIconDrawable);
        // on the desktop the flag icon takes the desktop icon scale
        assertEquals(Math.round(size * 1.5f), ((BitmapIconDrawable) phone).getBitmap().getWidth());
        // in the hotseat it keeps the launcher's icon size
        assertEquals(size, ((BitmapIconDrawable) icon("Dialer")).getBitmap().getWidth());
    }

    @Test
    public void iconsOfOtherAppsAreNotFlagIcons() {
        applyTheme();
        // Only the dialer component gets the flag icon; Mail keeps a normal drawable after the
        // theme is applied.
        assertFalse(icon("Mail") instanceof BitmapIconDrawable);
    }
}
