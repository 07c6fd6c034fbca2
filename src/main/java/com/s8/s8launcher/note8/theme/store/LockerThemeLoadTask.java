package com.s8.s8launcher.note8.theme.store;

import android.os.AsyncTask;

import com.s8.s8launcher.note8.theme.store.config.LockerThemeConfigService;
import com.s8.s8launcher.note8.theme.store.model.ThemeItem;
import com.s8.s8launcher.note8.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the online locker theme list off the UI thread, then reports the mode passed to execute.
 */
final class LockerThemeLoadTask extends AsyncTask {
	final LockerOnlineView view;
	// Filled off the UI thread; the grid's list takes it over in onPostExecute.
	private final List loaded = new ArrayList();

	private LockerThemeLoadTask(LockerOnlineView lockerOnlineView) {
		this.view = lockerOnlineView;
	}

	LockerThemeLoadTask(LockerOnlineView lockerOnlineView, byte b) {
		this(lockerOnlineView);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// execute(Integer) hands a raw AsyncTask an Object[], so the mode is taken out of it
		// rather than casting the array.
		return loadThemes((Integer) params[0]);
	}

	/**
	 * Mode 0 only dismisses the dialog. Mode 1 calls resetAdapter, and any other mode calls
	 * notifyAdapter.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Integer mode = (Integer) result;
		super.onPostExecute(mode);
		LockerOnlineView.loaded = true;
		if (this.view.progressDialog != null) {
			DialogUtils.dismissDialog(this.view.progressDialog);
		}
		// The list the grid reads changes only here, on the UI thread; an empty result clears it.
		this.view.items.clear();
		this.view.items.addAll(this.loaded);
		if (mode.intValue() == 0) {
			return;
		}
		if (mode.intValue() == 1) {
			LockerOnlineView.resetAdapter(this.view);
		} else {
			LockerOnlineView.notifyAdapter(this.view);
		}
	}

	/**
	 * Callers must pass at least one Integer, because modes[0] is returned.
	 */
	private Integer loadThemes(Integer... modes) {
		String jsonString = null;
		String pkg;
		// A cancelled task skips loading but still returns its requested mode.
		if (!isCancelled()) {
			try {
				// Any failure fetching the remote config falls back to readRawText.
				jsonString = LockerThemeConfigService.fetchConfig();
			} catch (Exception e) {
				jsonString = this.view.readRawText();
			}
			// With no JSON at all, 0 is returned whatever mode was requested, so onPostExecute
			// does nothing.
			if (jsonString == null) {
				return Integer.valueOf(0);
			}
			List res = new ArrayList();
			Map maps = new HashMap();
			try {
				JSONArray themes = new JSONObject(jsonString).getJSONArray("themes");
				for (int i = 0; i < themes.length(); i++) {
					JSONObject theme = themes.getJSONObject(i);
					ThemeItem item = new ThemeItem();
					item.packageName = theme.optString("package_name");
					item.name = theme.optString("theme_name_en");
					item.applied = LockerOnlineView.isCurrentTheme(item.packageName);
					item.previewFileName = LockerThemeConfigService.getConfigPath(item.packageName);
					item.previewUrl = theme.optString("theme_preview");
					item.state = theme.optInt("new_hot_tag");
					// With duplicate package names, maps keeps the last entry while res keeps
					// every name.
					res.add(item.packageName);
					maps.put(item.packageName, item);
				}
				// Only packages kept by filterInstalled are added. Each gets the view's next free
				// position.
				res = LockerOnlineView.filterInstalled(this.view.context, res);
				if (res.size() > 0) {
					Iterator it = res.iterator();
					while (it.hasNext()) {
						pkg = (String) it.next();
						ThemeItem item = (ThemeItem) maps.get(pkg);
						item.position = this.view.nextPosition++;
						this.loaded.add(item);
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return modes[0];
	}
	
}
