package com.s8.s8launcher.note8;

import android.content.ComponentName;
import android.content.Intent;

import com.s.stats.StatsAgent;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;

/**
 * Starts a wallpaper picker that depends on the stored picker mode, but only while the workspace
 * is in overview.
 */
final class EditWallpaperRunnable implements Runnable {
	final EditWallpaperClickListener listener;

	EditWallpaperRunnable(final EditWallpaperClickListener wallpaperBtnOnClickListener) {
		super();
		this.listener = wallpaperBtnOnClickListener;
	}

	@Override
	public final void run() {
		if (Launcher.workspace.state == WorkspaceState.OVERVIEW) {
			final int pickerMode = AppSettings.getWallpaperPickerMode(listener.launcher);
			Intent intent = null;
			// Mode 0 opens this app's WallpaperPickerActivity and waits for a result under request
			// code 10.
			if (pickerMode == 0) {
				intent = new Intent(Intent.ACTION_SET_WALLPAPER);
				intent.setComponent(new ComponentName(listener.launcher.getPackageName(), WallpaperPickerActivity.class
					.getName()));
				listener.launcher.startActivityForResult(intent, 10);
			} else {
				// Mode 1 shows the system chooser with no result. Any other mode opens nothing but
				// still logs the event.
				if (pickerMode == 1) {
					intent = new Intent(Intent.ACTION_SET_WALLPAPER);
					listener.launcher.startActivity(Intent.createChooser(intent, listener.launcher.getString(R.string.choose_wallpaper)));
				}
			}
			com.s8.s8launcher.note8.util.AnalyticsUtils.logEvent("Launcher", "editMode_wallpaper", "label");
			StatsAgent.onEvent(listener.launcher.getApplicationContext(), "editModeItemClick", "wallpaper");
		}
	}
}
