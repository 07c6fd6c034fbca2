package com.s8.s8launcher.note8;

import static org.robolectric.Shadows.shadowOf;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** Fake installed apps, saved desktop rows and view lookups for the tests. */
public final class TestApps {
    private TestApps() {
    }

    public static void install(Context context, String pkg, String cls, String label) {
        install(context, pkg, cls, label, Intent.CATEGORY_LAUNCHER);
    }

    /** Installs an app whose activity answers ACTION_MAIN in the given category (launcher, home). */
    public static void install(Context context, String pkg, String cls, String label, String category) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        activity.applicationInfo = info.applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, cls), filter);
    }

    /** Saves a desktop (-100) or hotseat (-101) app row through the launcher's provider. */
    public static void saveItem(Context context, long container, long screen, int cellX, int cellY, String title, ComponentName cn) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn).toUri(0));
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 0);
        context.getContentResolver().insert(Uri.parse("content://com.s8.s8launcher.note8.settings/favorites?notify=false"), values);
    }

    public static void saveScreen(Context context, long id, int rank) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("screenRank", rank);
        context.getContentResolver().insert(Uri.parse("content://com.s8.s8launcher.note8.settings/workspaceScreens?notify=false"), values);
    }

    /** Runs what the main thread and the model's worker thread have queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The centre of the view, in the coordinates of the launcher's DragLayer (the root of the home screen). */
    public static float[] center(Launcher launcher, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        launcher.getDragLayer().getLocationInWindow(origin);
        return new float[] { at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() / 2f };
    }

    /** A point in the cell of the desktop page, dx cells right of its centre, in DragLayer coordinates. */
    public static float[] cellPoint(Launcher launcher, CellLayout page, int cellX, int cellY, float dx) {
        int[] at = new int[2];
        int[] origin = new int[2];
        Launcher.workspace.getLocationInWindow(at);
        launcher.getDragLayer().getLocationInWindow(origin);
        float x = at[0] - origin[0] + Launcher.workspace.getPaddingLeft() + (cellX + 0.5f + dx) * page.getCellWidth();
        float y = at[1] - origin[1] + Launcher.workspace.getPaddingTop() + (cellY + 0.5f) * page.getCellHeight();
        return new float[] { x, y };
    }

    public static void touch(Launcher launcher, int action, float[] p) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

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

    public static TextView findText(View root, String text) {
        for (TextView view : texts(root, new ArrayList<TextView>())) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }
}
