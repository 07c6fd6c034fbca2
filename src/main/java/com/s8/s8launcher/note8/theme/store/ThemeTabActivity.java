/*
 * Hosts the online and installed theme tabs in a ViewPager, online at page 0 and installed at page
 * 1, which opens first, with a ThemeTab bar kept in step with the pager. Activity lifecycle calls
 * are passed on to both tabs: onStart shows them, onStop stops them and onDestroy resets them. A
 * receiver for package added and removed broadcasts is registered for the activity's life, and
 * pendingRefresh makes the next onStart reload both tabs. onDestroy ends by killing the process.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import com.example.slidingmenu.ContainerPagerAdapter;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.theme.store.config.ThemeConfigService;
import com.s8.s8launcher.note8.util.AdUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ThemeTabActivity extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ArrayList tabViews = new ArrayList();
	TabView installedTab;
	TabView onlineTab;
	private ThemeTab tabBar;
	private int currentPage;
	/**
	 * When true, the next onStart reloads both tabs and then clears it.
	 */
	boolean pendingRefresh;
	private BroadcastReceiver packageReceiver;
	/**
	 * Only ever set to true here, never back to false.
	 */
	public static boolean isSmallScreen = false;
	// Large and xlarge screens get the bigger theme cells.
	public static boolean isLargeScreen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_tab_container);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Screens with a diagonal below 4.1 inches count as small
		int diagonalPixels = display.getWidth() * display.getWidth() + display.getHeight() * display.getHeight();
		float screenSize = ((float) Math.sqrt(diagonalPixels)) / ((float) dm.densityDpi);
		if (screenSize < 4.1F) {
			isSmallScreen = true;
		}
		isLargeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		// The stored theme package lets the installed tab mark the applied entry.
		String currentPackage = AppSettings.getThemePackageName(this);

		this.onlineTab = new ThemeOnlineView(this);
		// onRestore runs here, before onStart calls onShow, because it finds each tab's grid.
		this.onlineTab.onRestore(savedInstanceState);
		this.installedTab = new ThemeInstalledView(this);
		this.installedTab.setCurrentPackage(currentPackage);
		this.installedTab.onRestore(savedInstanceState);

		this.tabBar = ((ThemeTab) findViewById(R.id.tab_bar));
		this.viewPager = ((ViewPager) findViewById(R.id.pager));

		// Tabs are added to the pager list and the bar in the same order, so pager index, tab id
		// and bar child index agree.
		this.tabViews.add(this.onlineTab);
		this.tabBar.addTab(0, getString(R.string.theme_online_tab_title),
				new SelectFirstTabListener(this));

		this.tabViews.add(this.installedTab);
		this.tabBar.addTab(1, getString(R.string.theme_installed_tab_title),
				new SelectSecondTabListener(this));
		this.currentPage = 1;

		this.viewPager.setAdapter(new ContainerPagerAdapter(
				this.tabViews));
		this.viewPager.setCurrentItem(this.currentPage);
		this.tabBar.selectTab(this.currentPage);
		// The listener is set after the first setCurrentItem, so that initial move does not reach
		// onPageSelected.
		this.viewPager.setOnPageChangeListener(this);

		this.packageReceiver = new PackageChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		registerReceiver(this.packageReceiver, intentFilter);

		ThemeConfigService.start(this);
		// Pretend there is no hardware menu key so the overflow button is shown
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		sendBroadcast(new Intent("com.s8.s8launcher.note8.ACTION_UPDATA_DRAWER_SOFT"));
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the store search item is handled; every item is still passed to super.
		switch (item.getItemId()) {
		case R.id.goto_play_store:
			AdUtils.searchPlayStore(this, "icon pack");
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	protected final void selectPage(int pageId) {
		// Does nothing when the page is already current or before the pager exists; otherwise the
		// pager and the tab highlight move together.
		if ((this.currentPage != pageId) && (this.viewPager != null)) {
			this.currentPage = pageId;
			this.viewPager.setCurrentItem(this.currentPage);
			this.tabBar.selectTab(this.currentPage);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.installedTab != null) {
			this.installedTab.onShow();
		}
		if (this.onlineTab != null) {
			this.onlineTab.onShow();
		}
		// Runs after onShow so both adapters exist when refresh notifies them.
		if (this.pendingRefresh) {
			this.onlineTab.refresh();
			this.installedTab.refresh();
			this.pendingRefresh = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this.installedTab != null) {
			this.installedTab.onStop();
		}
		if (this.onlineTab != null) {
			this.onlineTab.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.installedTab != null) {
			// Both tabs are reset and the receiver unregistered before the process is killed.
			this.installedTab.onReset();
		}
		if (this.onlineTab != null) {
			this.onlineTab.onReset();
		}
		unregisterReceiver(this.packageReceiver);
		Process.killProcess(Process.myPid());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pageId) {
		// Swipes arrive here; selectPage ignores the page that is already current.
		selectPage(pageId);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
