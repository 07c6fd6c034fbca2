/*
 * Checks that themed icons wait for the home screen's first frame. It stores one desktop item and
 * a theme package, then starts the launcher. It then fires the draw callback by hand and steps the
 * main looper clock to see when the icon's top drawable becomes a BitmapIconDrawable.
 */
package com.s8.s8launcher.note8;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.s8.s8launcher.note8.setting.appearance.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start's work that can wait runs half a second after the home screen's first frame. */
@RunWith(RobolectricTestRunner.class)
public class FirstFrameTest {

    @Test
    public void theStoredThemesFlagIconsDrawAfterTheFirstFrame() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName phone = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        TestApps.install(context, phone.getPackageName(), phone.getClassName(), "Phone");
        TestApps.saveScreen(context, 1, 0);
        TestApps.saveItem(context, -100, 1, 0, 0, "Phone", phone);
        AppSettings.setThemePackage(context, "com.example.theme.neon");
        Robolectric.buildActivity(Launcher.class).setup();
        TestApps.idle();
        TextView icon = TestApps.findText(Launcher.workspace, "Phone");
        // Before any frame is drawn, the icon still has its plain drawable; index 1 of
        // getCompoundDrawables is the top drawable.
        assertFalse(icon.getCompoundDrawables()[1] instanceof BitmapIconDrawable);

        // The host draws the first frame (Robolectric draws none on its own).
        Launcher.workspace.getViewTreeObserver().dispatchOnDraw();
        // At 400 ms after the draw the delayed work must still be pending, and 200 ms later (600
        // ms in all) it must have run, which brackets the half-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(icon.getCompoundDrawables()[1] instanceof BitmapIconDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(icon.getCompoundDrawables()[1] instanceof BitmapIconDrawable);
    }
}
