/*
 * Builds the store's tab host once a background step that does no work has finished. The activity
 * gets its action bar and tab host, then the theme, locker, wallpaper and, on an ad check, apps
 * tabs. The tab named in the starting intent goes first. Then the matching radio button is
 * checked, TabCheckedListener is attached and initTabBg runs.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.s.ad.AdAppRecommendActivity;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.util.AdUtils;

final class TabSetupTask extends AsyncTask<Object, Integer, Boolean> {
    final KKStoreTabHostActivity activity;

    TabSetupTask(KKStoreTabHostActivity c) {
        this.activity = c;
    }

    /**
     * All setup happens in onPostExecute, which runs on the UI thread where views may be touched.
     */
    @Override
    protected final Boolean doInBackground(Object[] params) {
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean valid) {
        super.onPostExecute(valid);
        // TabCheckedListener reads these fields later, so they must be set before it is attached
        // below.
        this.activity.actionBar = this.activity.getActionBar();
        this.activity.tabHost = this.activity.getTabHost();
        // Turns off the strip the tab widget draws under its tabs.
        this.activity.tabHost.getTabWidget().setStripEnabled(false);
        // The starting tab comes from the EXTRA_TAB_STRING extra. A missing intent or extra leaves
        // it null, which takes the default order at the outer else.
        this.activity.currentTab = this.activity.getIntent() != null ? this.activity.getIntent().getStringExtra("EXTRA_TAB_STRING") : null;
        // A tab host shows its first added tab, so each branch adds the requested tab first. For
        // example, WALLPAPER gives WALLPAPER, THEME, LOCKER, then APPS.
        if (this.activity.currentTab != null) {
            if (TextUtils.equals(this.activity.currentTab, "WALLPAPER")) {
                Intent intent;
                this.activity.actionBar.setTitle(R.string.wallpaper);
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(this.activity, WallpaperTabActivity.class)));
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this.activity, ThemeTabActivity.class)));
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("LOCKER").setIndicator("LOCKER").setContent(new Intent(this.activity, LockerThemeTabActivity.class)));
                // The apps tab is added only when AdUtils.getLastTime is negative or ads are
                // enabled; otherwise there is no tab tagged APPS.
                if (AdUtils.getLastTime(this.activity) < 0 || AdUtils.isAdEnabled(this.activity.getApplicationContext())) {
                    intent = new Intent(this.activity, AdAppRecommendActivity.class);
                    intent.putExtra("extra_switch_create", 101);
                    this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("APPS").setIndicator("APPS").setContent(intent));
                }
            } else if (TextUtils.equals(this.activity.currentTab, "LOCKER")) {
                Intent appsIntent;
                this.activity.actionBar.setTitle(R.string.locker_theme);
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("LOCKER").setIndicator("LOCKER").setContent(new Intent(this.activity, LockerThemeTabActivity.class)));
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this.activity, ThemeTabActivity.class)));
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(this.activity, WallpaperTabActivity.class)));
                if (AdUtils.getLastTime(this.activity) < 0 || AdUtils.isAdEnabled(this.activity.getApplicationContext())) {
                    appsIntent = new Intent(this.activity, AdAppRecommendActivity.class);
                    appsIntent.putExtra("extra_switch_create", 101);
                    this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("APPS").setIndicator("APPS").setContent(appsIntent));
                }
            } else if (TextUtils.equals(this.activity.currentTab, "APPS")) {
                if (AdUtils.getLastTime(this.activity) < 0 || AdUtils.isAdEnabled(this.activity.getApplicationContext())) {
                    Intent appsIntent;
                    this.activity.actionBar.setTitle(R.string.tabbar_picks);
                    appsIntent = new Intent(this.activity, AdAppRecommendActivity.class);
                    appsIntent.putExtra("extra_switch_create", 101);
                    this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("APPS").setIndicator("APPS").setContent(appsIntent));
                }
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this.activity, ThemeTabActivity.class)));
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("LOCKER").setIndicator("LOCKER").setContent(new Intent(this.activity, LockerThemeTabActivity.class)));
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(this.activity, WallpaperTabActivity.class)));
            } else {
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this.activity, ThemeTabActivity.class)));
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("LOCKER").setIndicator("LOCKER").setContent(new Intent(this.activity, LockerThemeTabActivity.class)));
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(this.activity, WallpaperTabActivity.class)));
                if (AdUtils.getLastTime(this.activity) < 0 || AdUtils.isAdEnabled(this.activity.getApplicationContext())) {
                    Intent intent = new Intent(this.activity, AdAppRecommendActivity.class);
                    intent.putExtra("extra_switch_create", 101);
                    this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("APPS").setIndicator("APPS").setContent(intent));
                }
            }
        } else {
            Intent appsIntent;
            this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(this.activity, ThemeTabActivity.class)));
            this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("LOCKER").setIndicator("LOCKER").setContent(new Intent(this.activity, LockerThemeTabActivity.class)));
            this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(this.activity, WallpaperTabActivity.class)));
            if (AdUtils.getLastTime(this.activity) < 0 || AdUtils.isAdEnabled(this.activity.getApplicationContext())) {
                appsIntent = new Intent(this.activity, AdAppRecommendActivity.class);
                appsIntent.putExtra("extra_switch_create", 101);
                this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("APPS").setIndicator("APPS").setContent(appsIntent));
            }
        }
        // The checked radio button mirrors the requested tab, and the theme button is used for any
        // other or missing value.
        this.activity.radioGroup = (RadioGroup) this.activity.findViewById(R.id.tabbar);
        if (this.activity.currentTab != null) {
            if (TextUtils.equals(this.activity.currentTab, "WALLPAPER")) {
                this.activity.radioGroup.check(R.id.tabbar_wallpaper);
            } else if (TextUtils.equals(this.activity.currentTab, "LOCKER")) {
                this.activity.radioGroup.check(R.id.tabbar_locker);
            } else if (TextUtils.equals(this.activity.currentTab, "APPS")) {
                this.activity.radioGroup.check(R.id.tabbar_picks);
            } else {
                this.activity.radioGroup.check(R.id.tabbar_theme);
            }
        } else {
            this.activity.radioGroup.check(R.id.tabbar_theme);
        }
        // The listener is attached after the first check, so that check does not go through
        // TabCheckedListener; only later changes do.
        this.activity.radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        this.activity.initTabBg();
    }
}
