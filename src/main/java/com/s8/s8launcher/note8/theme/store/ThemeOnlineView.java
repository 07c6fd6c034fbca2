/*
 * Lists themes from a JSON config, taken from ThemeConfigService or, if that throws, from a
 * bundled raw resource, and shows them in a larger multi-column grid. Only entries whose
 * min_version does not exceed the app's version code and whose package is not installed are kept.
 * onShow builds the adapter on the first show, refresh reloads the same list, and a tap opens the
 * theme's store page and logs the position.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.s8.s8launcher.note8.theme.store.config.ThemeConfigService;
import com.s8.s8launcher.note8.theme.store.model.ThemeItem;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;
import com.s8.s8launcher.note8.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {
	private Context context;
	private GridView gridView;
	private List themes;
	private ThemeAdapter adapter;
	/**
	 * Counter for ThemeItem.position; clearThemes does not reset it, so a reload continues
	 * numbering, for example 0, 1, 2 on the first load and 3, 4, 5 after a refresh.
	 */
	private int nextPosition = 0;
	private boolean firstLoad = true;

	public ThemeOnlineView(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}

	public ThemeOnlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater.from(this.context).inflate(R.layout.theme_grid_container, this, true);
	}

	@Override
	protected final void onRestore(Bundle savedInstanceState) {
		super.onRestore(savedInstanceState);
		this.gridView = ((GridView) findViewById(R.id.grid_view));
		this.gridView.setOnItemClickListener(this);
	}

	@Override
	protected final void onShow() {
		super.onShow();
		if (this.firstLoad) {
			clearThemes();
			if (this.adapter != null)
				this.adapter.release();
			this.adapter = new ThemeAdapter(this.context, this.themes);
			// The large layout and the column count from resources are set before the adapter is
			// attached.
			this.adapter.setLargeLayout();
			this.gridView.setNumColumns(this.context.getResources().getInteger(R.integer.theme_item_column));
			this.gridView.setAdapter(this.adapter);
			this.firstLoad = false;
		}
	}

	@Override
	protected final void onStop() {
		super.onStop();
	}

	private void clearThemes() {
		if (this.themes != null)
			this.themes.clear();
		else {
			this.themes = new ArrayList();
		}
		loadThemes();
	}

	private void loadThemes() {
		String config;
		try {
			config = ThemeConfigService.getThemeConfig();
		} catch (Exception e1) {
			// Any exception from the config service falls back to the bundled file; a null result
			// without an exception adds no themes.
			config = readFallbackConfig();
		}
		if (config != null)
			try {
				JSONObject json = new JSONObject(config);
				// Expects a top-level object holding a "themes" array; a missing array throws and
				// nothing is added.
				JSONArray themeArray = json.getJSONArray("themes");
				for (int i = 0; i < themeArray.length(); i++) {
					json = themeArray.getJSONObject(i);
					// optInt gives 0 for a missing key, so such entries pass; an entry with
					// min_version 12 is skipped while the version code is 10.
					if (json.optInt("min_version") <= AdUtils.getVersionCode(this.context)) {
						ThemeItem theme = new ThemeItem();
						theme.packageName = json.optString("package_name");
						// Missing name keys give an empty string from optString.
						theme.name = (AdUtils.isChinese() ? json.optString("theme_name_cn") : json.optString("theme_name_en"));
						theme.previewFileName = ThemeConfigService.getConfigPath(theme.packageName);
						theme.previewUrl = json.optString("theme_preview");
						theme.state = json.optInt("new_hot_tag");
						// Only themes that are not installed yet are offered online
						if (!AdUtils.isAppInstalled(this.context, theme.packageName)) {
							theme.position = (this.nextPosition++);
							this.themes.add(theme);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	protected final void onReset() {
		super.onReset();
		this.firstLoad = false;
		// Expects onShow to have run, since themes and the adapter are used without null checks.
		this.themes.clear();
		this.adapter.release();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position indexes the themes list directly, in the order entries were added.
		ThemeItem item = (ThemeItem) this.themes.get(position);
		AdUtils.openStore(this.context, item.packageName);
		AnalyticsUtils.logEvent("ThemeStore", "goToPlayStore", "label");
		AnalyticsUtils.logEvent("ThemeStore", "onLineTab_position: " + position, "label");
	}

	/**
	 * Reads the bundled JSON into one buffer sized by available() and filled by a single read;
	 * only the bytes that read returns are decoded with the platform charset and trimmed, and
	 * nothing read or an IOException gives null.
	 */
	private String readFallbackConfig() {
		InputStream is = getResources().openRawResource(R.raw.theme_store_fallback);
		String jsonString = null;
		try {
			int size = is.available();
			byte[] buffer = new byte[size];
			int bytesRead = is.read(buffer);
			if (bytesRead > 0) {
				jsonString = new String(buffer, 0, bytesRead).trim();
			}
			try {
				is.close();
			} catch (IOException error) {
			}
		} catch (IOException error) {
			try {
				is.close();
			} catch (IOException e) {
			}
		} catch (Throwable th) {
			try {
				is.close();
			} catch (IOException e) {
			}
			// Other throwables are passed on after the stream is closed.
			throw th;
		}
		return jsonString;
	}

	@Override
	public final void refresh() {
		// Refills the list the adapter already holds, then notifies it if it exists.
		clearThemes();
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}
}
