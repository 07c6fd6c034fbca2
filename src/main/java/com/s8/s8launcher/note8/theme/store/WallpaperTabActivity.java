/*
 * Hosts the online and local wallpaper tabs in a ViewPager under a tab bar, and keeps the pager
 * and the bar on the same index. It drives the tab lifecycle from its own: onRestore at creation,
 * onShow in onStart, onStop in onStop and onReset in onDestroy. Every activity result goes to both
 * tabs. Destroying the activity ends the whole app process.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;

import com.example.slidingmenu.ContainerPagerAdapter;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.config.WpaperConfigService;
import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WallpaperTabActivity extends Activity implements ViewPager.OnPageChangeListener {

	private TabView onlineTab;
	private TabView localTab;

	private ViewPager viewPager;
	private ThemeTab tabBar;

	private int currentPage;
	private boolean pendingRefresh;

	private ArrayList pages = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Directories are prepared before the tabs are created, so they exist when the local tab
		// lists files in onRestore.
		WallpaperFiles.prepareDirectories();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_tab_activity);
		onlineTab = new WallpaperOnLineView(this);
		onlineTab.onRestore(savedInstanceState);

		localTab = new WallpaperLocalView(this);
		localTab.onRestore(savedInstanceState);

		tabBar = (ThemeTab) findViewById(R.id.theme_tab_bar);
		viewPager = (ViewPager) findViewById(R.id.pager);

		// The order in which pages are added matches tab indexes 0 and 1.
		pages.add(onlineTab);
		tabBar.addTab(0, getString(R.string.btn_title_wallpaper_online), new FirstTabClickListener(this));

		pages.add(localTab);
		tabBar.addTab(1, getString(R.string.btn_title_wallpaper_local), new SecondTabClickListener(this));
		currentPage = 0;
		viewPager.setAdapter(new ContainerPagerAdapter(pages));
		viewPager.setCurrentItem(currentPage);
		tabBar.selectTab(currentPage);
		viewPager.setOnPageChangeListener(this);
		WpaperConfigService.start(this);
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

	protected final void selectPage(int index) {
		// The equality check makes this a no-op for the current page. If the pager reports the
		// change back through onPageSelected, the call stops there instead of repeating.
		if (this.currentPage != index && viewPager != null) {
			currentPage = index;
			viewPager.setCurrentItem(currentPage);
			tabBar.selectTab(currentPage);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (localTab != null) {
			localTab.onShow();
		}
		if (onlineTab != null) {
			onlineTab.onShow();
		}
		// When pendingRefresh is set, both tabs reload after being shown and the flag is cleared.
		if (pendingRefresh) {
			onlineTab.refresh();
			localTab.refresh();
			pendingRefresh = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (localTab != null) {
			localTab.onStop();
		}
		if (onlineTab != null) {
			onlineTab.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (localTab != null) {
			localTab.onReset();
		}
		if (onlineTab != null) {
			onlineTab.onReset();
		}
		// This runs after both tabs are reset and ends the app's whole process, including any
		// thread still running, not just this screen.
		Process.killProcess(Process.myPid());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both tabs receive every result and each filters it by request code. The local tab, for
		// one, acts only on code 1 with RESULT_OK.
		onlineTab.onTabResult(requestCode, resultCode, data);
		localTab.onTabResult(requestCode, resultCode, data);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		selectPage(position);
	}
}
