/*
 * Starts one activity of the app inside Robolectric's simulated device and records what it shows.
 * start() either takes the class from the activity system property or resolves a HOME intent
 * limited to this package. It then runs the activity to resumed and visible, and drains the main
 * looper. Next it renders the window's decor view into a bitmap that is saved as a PNG. Finally
 * printTexts walks the same view tree and prints every non-empty visible text. The Config
 * qualifiers fix the screen, so they decide the decor view's size and so the PNG's pixel size.
 */
package com.s8.s8launcher.note8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app in its host, Robolectric. Starts the manifest's HOME activity (or -Dactivity=CLASS) as
 * Android would, lays the window out at a phone size, writes target/screen.png and prints the texts on screen.
 * Run: mvn -B test -Dtest=StartApp [-Dactivity=CLASS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the intent to this package makes resolution pick this app's own HOME activity,
        // not another home app known to the package manager.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName());
        String name = System.getProperty("activity");
        if (name == null) {
            name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        }
        // The chosen class is set on the same MAIN/HOME intent, so the activity receives the
        // intent Android would hand a home app.
        intent.setClassName(context, name);
        // setup() runs the lifecycle through resume; visible() attaches the window so the decor
        // view is measured and laid out before its size is read below.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().visible().get();
        // Runs whatever startup posted to the main looper, so the capture shows its effect.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view: 360x640dp at xhdpi's 2x density gives 720x1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The wallpaper behind the window is not drawn by the host: a dark fill stands in for it.
        bitmap.eraseColor(0xFF203040);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + ", screen written to target/screen.png; texts on screen:");
        printTexts(root);
    }

    /**
     * Depth-first, parent before children in child order; a view that is INVISIBLE or GONE is
     * skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
