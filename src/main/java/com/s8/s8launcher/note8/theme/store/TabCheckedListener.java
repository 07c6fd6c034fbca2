/*
 * Keeps the store's tab host in step with its bottom radio bar. Each checked button sets the
 * action bar title, switches to the tab with the matching tag and updates the tab background.
 */
package com.s8.s8launcher.note8.theme.store;

import android.widget.RadioGroup;

import com.s8.s8launcher.note8.R;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final TabSetupTask task;

	TabCheckedListener(TabSetupTask tabSetupTask) {
		this.task = tabSetupTask;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the picks tab passes true to updateTabBg, and an unknown id changes nothing. These
		// tags must match the ones TabSetupTask gives its tabs.
		switch (checkedId) {
			case R.id.tabbar_theme:
				this.task.activity.actionBar.setTitle(R.string.appthemes);
				this.task.activity.tabHost.setCurrentTabByTag("THEME");
				this.task.activity.updateTabBg(false);
				return;
			case R.id.tabbar_wallpaper:
				this.task.activity.actionBar.setTitle(R.string.wallpaper);
				this.task.activity.tabHost.setCurrentTabByTag("WALLPAPER");
				this.task.activity.updateTabBg(false);
				return;
			case R.id.tabbar_locker:
				this.task.activity.actionBar.setTitle(R.string.locker_theme);
				this.task.activity.tabHost.setCurrentTabByTag("LOCKER");
				this.task.activity.updateTabBg(false);
				return;
			case R.id.tabbar_picks:
				this.task.activity.actionBar.setTitle(R.string.tabbar_picks);
				this.task.activity.tabHost.setCurrentTabByTag("APPS");
				this.task.activity.updateTabBg(true);
				return;
			default:
				return;
		}
	}
}
