/*
 * Builds and shows a dialog that lists installed themes. show first adds two built-in rows unless
 * skipDefaults was called. It then appends packages found through five theme intent queries and
 * skips a package once its name is already listed, except within the first query, which is added
 * without checks. One list feeds both ThemeAdapter and ThemeItemClickListener, so row positions
 * match entry indexes. show also sets the inflater field, which ThemeAdapter reads.
 */
package com.s8.s8launcher.note8.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.LauncherApplication;
import com.s8.s8launcher.note8.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public final class ThemePicker {
    private final int freeCount = 5;
    /**
     * 0 lists the built-in rows first and 1 omits them; show reads it on every call.
     */
    private int mode = 0;
    private Context appContext;// アプリケーションコンテキスト
    LayoutInflater inflater;

    public ThemePicker() {
    }

    /**
     * Later calls to show list only installed theme packages.
     */
    public final void skipDefaults() {
        mode = 1;
    }

    /**
     * Lists the two built-in rows ahead of the packages (the mode a new picker starts in).
     */
    public final void initTheme() {
        mode = 0;
    }

    public final void show(Context activityContext, ThemeCallback callback) {
        // Queries and inflation use the application context, while the dialog itself is built on
        // the caller's activity context.
        appContext = LauncherApplication.getContext();
        inflater = (LayoutInflater) appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PackageManager packageManager = appContext.getPackageManager();

        List ris = packageManager.queryIntentActivities(new Intent(
                "com.gau.go.launcherex.theme"), 0);
        int size = ris.size();

        // The capacity is only a hint; the list grows as the later queries add rows.
        ArrayList list = new ArrayList(size + 1);

        // Both built-in rows use the app icon; the second one carries the package name native.
        if (mode == 0) {
            list.add(new ThemeEntry(this, appContext.getResources().getDrawable(
                    R.drawable.app_icon), appContext
                    .getString(R.string.default_theme),
                    "com.s8.s8launcher.note8"));
            list.add(new ThemeEntry(this, appContext.getResources().getDrawable(
                    R.drawable.app_icon), appContext
                    .getString(R.string.theme_native), "native"));
        }

        // Rows from this first query skip the duplicate check, so a package with two matching
        // activities gets two rows.
        for (int n = 0; n < size; n++) {
            ResolveInfo ri = (ResolveInfo) ris.get(n);
            list.add(new ThemeEntry(this, ri.loadIcon(packageManager), ri
                    .loadLabel(packageManager).toString(),
                    ri.activityInfo.packageName));
        }

        List<ResolveInfo> adwRis = packageManager.queryIntentActivities(new Intent(
                "org.adw.launcher.THEMES"), 0);
        for (int n = 0; n < adwRis.size(); n++) {
            ResolveInfo ri = adwRis.get(n);
            ThemeEntry entry = new ThemeEntry(this, ri.loadIcon(packageManager), ri
                    .loadLabel(packageManager).toString(),
                    ri.activityInfo.packageName);

            // containsPackage compares package names, so any package already listed is skipped,
            // including this launcher's own package, which the default row uses.
            if (!containsPackage(list, entry)) {
                list.add(entry);
            }
        }

        List<ResolveInfo> ownRis = packageManager.queryIntentActivities(new Intent(
                "com.s8.s8launcher.note8.themes"), 0);
        for (int n = 0; n < ownRis.size(); n++) {
            ResolveInfo ri = ownRis.get(n);
            ThemeEntry entry = new ThemeEntry(this, ri.loadIcon(packageManager), ri
                    .loadLabel(packageManager).toString(),
                    ri.activityInfo.packageName);

            if (!containsPackage(list, entry)) {
                list.add(entry);
            }
        }

        // This query and the next match by category on ACTION_MAIN, not by a custom action.
        Intent iconPackIntent = new Intent(Intent.ACTION_MAIN);
        iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
        List<ResolveInfo> iconPackRis = packageManager.queryIntentActivities(iconPackIntent, 0);
        for (int n = 0; n < iconPackRis.size(); n++) {
            ResolveInfo ri = iconPackRis.get(n);
            ThemeEntry entry = new ThemeEntry(this, ri.loadIcon(packageManager), ri
                    .loadLabel(packageManager).toString(),
                    ri.activityInfo.packageName);

            if (!containsPackage(list, entry)) {
                list.add(entry);
            }
        }

        Intent themeIntent = new Intent(Intent.ACTION_MAIN);
        themeIntent.addCategory("com.anddoes.launcher.THEME");
        List<ResolveInfo> themeRis = packageManager.queryIntentActivities(themeIntent, 0);
        for (int n = 0; n < themeRis.size(); n++) {
            ResolveInfo ri = themeRis.get(n);
            ThemeEntry entry = new ThemeEntry(this, ri.loadIcon(packageManager), ri
                    .loadLabel(packageManager).toString(),
                    ri.activityInfo.packageName);

            if (!containsPackage(list, entry)) {
                list.add(entry);
            }
        }

        ThemeAdapter adapter = new ThemeAdapter(this, appContext, list);

        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext,
                R.style.AlertDialogTheme);
        builder.setTitle(R.string.choose_theme);
        // No listener is passed here; the item listener set on the list view below handles taps
        // instead and decides when the dialog closes.
        builder.setAdapter(adapter, null);
        AlertDialog dialog = builder.create();

        ListView listView = dialog.getListView();
        // If the dialog has no list view, no listener is attached and rows cannot be picked.
        if (listView != null) {
            listView
                    .setOnItemClickListener(new ThemeItemClickListener(this,
                                    activityContext,
                                    dialog,
                                    callback,
                                    list));
        }

        DialogUtils.showDialog(activityContext, dialog);
    }

    /**
     * Linear scan by package name; TextUtils.equals counts two null names as equal.
     */
    private static boolean containsPackage(ArrayList list, ThemeEntry entry) {
        for (ThemeEntry e : (ArrayList<ThemeEntry>) list) {
            if (TextUtils.equals(e.getPackageName(), entry.getPackageName())) {
                return true;
            }

        }
        return false;
    }

    public static int flags = 196609;
}
