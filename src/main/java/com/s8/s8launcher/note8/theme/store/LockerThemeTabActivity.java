/*
 * Shows two pages in a ViewPager with a matching tab bar: page 0 is the online locker themes and
 * page 1 is the installed ones, and it opens on page 1. selectPage keeps the pager and tab bar in
 * step and shows a progress dialog while no online load has finished. A package add/remove
 * receiver is registered for the activity's lifetime, and onStart refreshes both views when
 * pendingRefresh is set. The views' hooks are called in order from the activity lifecycle:
 * onRestore in onCreate, onShow in onStart, onStop in onStop, and onReset in onDestroy.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import com.s8.s8launcher.note8.R;

import com.s8.s8launcher.note8.theme.store.config.LockerThemeConfigService;
import com.s8.s8launcher.note8.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LockerThemeTabActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Intent action that LockerInstalledView queries to find installed locker themes.
     */
    public static String themeAction = "com.kk.locker.theme.action";
    private ThemeTab tabBar;

    private ViewPager pager;

    private int currentPage;

    TabView onlineView;

    TabView installedView;

    private ArrayList tabViews = new ArrayList();

    private BroadcastReceiver packageReceiver;

    private ProgressDialog progressDialog;

    private boolean pendingRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);
        progressDialog = new ProgressDialog(this);
        String packageName = null;
        if (getIntent() != null) {
            packageName = getIntent().getStringExtra("EXTRA_CURRENT_THEME");
        }
        
        onlineView = new LockerOnlineView(this, progressDialog);
        // onRestore must run before onShow in onStart, because it looks up each view's grid.
        onlineView.onRestore(savedInstanceState);
        installedView = new LockerInstalledView(this);
        // Set before the installed view loads, so the item matching this package is marked
        // applied.
        installedView.setCurrentPackage(packageName);
        installedView.onRestore(savedInstanceState);
        tabBar = (ThemeTab)findViewById(R.id.font_tabHost);
        pager = (ViewPager)findViewById(R.id.appstore_activity_pager);
         
        // The order of additions must match the tab indices 0 and 1 and the pager positions.
        tabViews.add(onlineView);
        tabBar.addTab(0, getString(R.string.locker_theme_store),
                new LockerFirstTabListener(this));

        tabViews.add(installedView);
        tabBar.addTab(1, getString(R.string.main_menu_kk_theme),
                new LockerSecondTabListener(this));

        currentPage = 1;

        PagerAdapter adapter = new LockerThemePagerAdapter(this, tabViews);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPage);
        tabBar.selectTab(currentPage);
        // The listener is attached after the first page is set, so that first selection produces
        // no callback.
        pager.setOnPageChangeListener(this);

        packageReceiver = new LockerPackageReceiver(this);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI; without this scheme the filter would not
        // match them.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
        
        LockerThemeConfigService.startUpdate(this);
    }
    
    @Override
    protected void onResume() {
       super.onResume();
       MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
       super.onPause();
       MobclickAgent.onPause(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its codes, reloads the installed list.
        installedView.refresh();
    }

    protected final void selectPage(int page) {
        // Returning early on the same page keeps the tab bar and the pager listener from calling
        // each other in a loop.
        if (currentPage == page) {
            return;
        }

        if (pager != null) {
            currentPage = page;
            pager.setCurrentItem(currentPage);
            tabBar.selectTab(currentPage);
            // The dialog is shown only while no online load has finished yet.
            if (!LockerOnlineView.loaded) {
                progressDialog.setMessage(getResources().getString(
                        R.string.loading_wait));
                DialogUtils.showDialog(this, progressDialog);
            }
        }
    }

    protected void onStart() {
        super.onStart();
        if (installedView != null) {
            // Called on every start, but each view loads only on its first show.
            installedView.onShow();
        }
        if (onlineView != null) {
            onlineView.onShow();
        }
        if (pendingRefresh) {
            onlineView.refresh();
            installedView.refresh();
            pendingRefresh = false;
        }
    }

    protected void onStop() {
        super.onStop();
        if (installedView != null) {
            installedView.onStop();
        }
        if (onlineView != null) {
            onlineView.onStop();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (installedView != null) {
            installedView.onReset();
        }
        if (onlineView != null) {
            onlineView.onReset();
        }
        unregisterReceiver(packageReceiver);
        // Ends the whole app process after cleanup, not only this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        selectPage(position);
    }
    

}
