/*
 * Shows the theme packages installed on the device as a grid, headed by two fixed entries (the
 * launcher's default theme and a "native" choice), and applies the one the user picks.
 * loadThemeList rebuilds both items and the package-to-index map positions from five
 * PackageManager theme queries; onShow wraps the list in a ThemeAdapter on the first show, and
 * refresh reloads it in place. onRestore must run before the view is shown or a theme is applied,
 * because it finds the grid and creates the handler. A grid tap opens an action dialog handled by
 * ThemeInstalledItemClickListener; applyTheme shows a progress dialog and posts
 * ThemeApplyRunnable, and onApplyFinished closes it and redraws the grid.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import com.s8.s8launcher.note8.R;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.s8.s8launcher.note8.LauncherApplication;
import com.s8.s8launcher.note8.dialog.LoadingDialog;
import com.s8.s8launcher.note8.theme.store.model.ThemeItem;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.DialogUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {
	Context context;
	/**
	 * ThemeItem entries in grid order; each entry's index equals its position field and the grid
	 * position passed to onItemClick.
	 */
	List items;
	/**
	 * Maps package name to that package's index in items; it is cleared and refilled together with
	 * items.
	 */
	HashMap positions;
	private GridView gridView;
	/**
	 * Created in onRestore; applyTheme posts to it, so onRestore must have run first.
	 */
	Handler handler;
	private ThemeAdapter installedAdapter;
	ProgressDialog progressDialog;
	/**
	 * When true, loadWallpaper still looks up the theme's image but does not set it and returns
	 * false.
	 */
	boolean wallpaperBlocked = false;
	/**
	 * Package of the applied theme; entries whose package name equals it get applied set to true.
	 */
	String currentPackage;
	/**
	 * Lets onShow build the list and adapter only once; onReset also clears it so a later onShow
	 * builds nothing.
	 */
	private boolean firstLoad = true;
	// Set while ThemeApplyRunnable waits for a busy theme.
	boolean applyPending;

	public ThemeInstalledView(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}

	public ThemeInstalledView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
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
		// The grid exists only after inflateLayout in the constructor has added the container
		// layout.
		this.gridView = ((GridView) findViewById(R.id.grid_view));
		this.gridView.setOnItemClickListener(this);
		this.positions = new HashMap();
		this.handler = new ThemeInstalledHandler(this);
	}

	@Override
	public final void setCurrentPackage(String currentPackage) {
		this.currentPackage = currentPackage;
		if (this.currentPackage == null) {
			this.currentPackage = this.context.getPackageName();
		}
		super.setCurrentPackage(currentPackage);
	}

	@Override
	protected final void onShow() {
		super.onShow();
		// Later shows reuse the existing adapter; new data only comes through refresh.
		if (this.firstLoad) {
			loadThemeList();
			// Any earlier adapter is released before a new one replaces it.
			if (this.installedAdapter != null)
				this.installedAdapter.release();
			this.installedAdapter = new ThemeAdapter(this.context, this.items);
			this.gridView.setAdapter(this.installedAdapter);
			this.firstLoad = false;
		}
	}

	@Override
	protected final void onStop() {
		super.onStop();
	}

	private void loadThemeList() {
		// The existing list is cleared rather than replaced, so the same list object stays in use
		// across reloads.
		if (this.items != null)
			this.items.clear();
		else
			this.items = new ArrayList();
		if (this.positions == null)
			this.positions = new HashMap();
		else {
			this.positions.clear();
		}
		// The two fixed entries take indexes 0 and 1, so installed packages start at index 2.
		ThemeItem defaultItem = new ThemeItem();
		defaultItem.name = this.context.getString(R.string.default_theme);
		defaultItem.packageName = "com.s8.s8launcher.note8";
		// "applied" marks the theme that is currently applied.
		defaultItem.applied = isCurrentPackage(defaultItem.packageName);
		defaultItem.position = 0;
		this.items.add(defaultItem);
		this.positions.put(defaultItem.packageName, Integer.valueOf(0));
		ThemeItem nativeItem = new ThemeItem();
		nativeItem.name = this.context.getString(R.string.use_native_theme);
		nativeItem.packageName = "native";
		nativeItem.applied = isCurrentPackage(nativeItem.packageName);
		nativeItem.position = 1;
		this.items.add(nativeItem);
		this.positions.put(nativeItem.packageName, Integer.valueOf(1));
		// The query order sets the grid order: a package answering several of these intents keeps
		// the index from the first query that found it.
		try {
			PackageManager packageManager = this.context.getPackageManager();
			Intent themeIntent = new Intent("com.gau.go.launcherex.theme");
			List themeActivities = packageManager.queryIntentActivities(themeIntent, 0);
			addResolvedThemes(packageManager, themeActivities);
			themeActivities = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
			addResolvedThemes(packageManager, themeActivities);
			themeActivities = packageManager.queryIntentActivities(new Intent("com.s8.s8launcher.note8.themes"), 0);
			addResolvedThemes(packageManager, themeActivities);
			themeIntent = new Intent("android.intent.action.MAIN");
			themeIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
			themeActivities = packageManager.queryIntentActivities(themeIntent, 0);
			addResolvedThemes(packageManager, themeActivities);
			themeIntent = new Intent("android.intent.action.MAIN");
			themeIntent.addCategory("com.anddoes.launcher.THEME");
			themeActivities = packageManager.queryIntentActivities(themeIntent, 0);
			addResolvedThemes(packageManager, themeActivities);
		} catch (Exception localException) {
			AnalyticsUtils.logEvent("ThemeStore", "ex_initThemeData", "label");
		} catch (OutOfMemoryError localOutOfMemoryError) {
			AnalyticsUtils.logEvent("ThemeStore", "oom_initThemeData", "label");
		}
	}

	/**
	 * Each added theme gets its index in the list as its position. A package already listed, for example one that answers several
	 * theme intents, is skipped and keeps its first entry.
	 */
	private void addResolvedThemes(PackageManager packageManager, List themeActivities) {
		Iterator localIterator;
		for (int j = 0; j < themeActivities.size(); j++) {
			ResolveInfo ri = (ResolveInfo) themeActivities.get(j);
			ThemeItem item = new ThemeItem();
			item.packageName = ri.activityInfo.packageName;
			item.name = ri.activityInfo.loadLabel(packageManager).toString();
			item.applied = isCurrentPackage(item.packageName);
			// Skip packages that are already listed
			boolean alreadyListed = false;
			// Linear scan over every entry listed so far, including the two fixed ones;
			// TextUtils.equals also treats two null names as equal.
			for (localIterator = this.items.iterator(); localIterator.hasNext();) {
				ThemeItem tmp = (ThemeItem) localIterator.next();
				if (!TextUtils.equals(tmp.packageName, item.packageName))
					continue;
				alreadyListed = true;
				break;
			}
			if (!alreadyListed) {
				item.position = this.items.size();
				this.items.add(item);
				this.positions.put(item.packageName, Integer.valueOf(item.position));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LoadingDialog dialog = new LoadingDialog(this.context);
		// The grid position indexes straight into items because loadThemeList keeps index and
		// position equal.
		String pkgName = ((ThemeItem) this.items.get(position)).packageName;
		String themeName = ((ThemeItem) this.items.get(position)).name;
		ListView clickItems = new ListView(this.context);
		List actions = new ArrayList();
		// The row texts are the ones ThemeInstalledItemClickListener matches.
		actions.add(this.context.getString(R.string.menus_apply_theme));
		actions.add(this.context.getString(R.string.theme_settings_set_wallpaper));
		actions.add(this.context.getString(R.string.share_theme));
		actions.add(this.context.getString(R.string.uninstall_theme));
		// The rating row is left out only for an entry whose package is this app's own; a
		// third-party theme gets five rows, that entry four.
		if (!TextUtils.equals(this.context.getPackageName(), pkgName)) {
			actions.add(this.context.getString(R.string.rate_on_android_market));
		}
		clickItems.setAdapter(new NameListAdapter(this.context, actions));
		dialog.setContent(clickItems);
		// The layout params are read only after setContent, because a view not yet added to a
		// parent has none.
		ViewGroup.LayoutParams lp = clickItems.getLayoutParams();
		lp.width = (int) getResources().getDimension(R.dimen.theme_dialog_w);
		clickItems.setOnItemClickListener(new ThemeInstalledItemClickListener(this, position, themeName, pkgName, dialog));
		DialogUtils.showDialog(this.context, dialog);
		AnalyticsUtils.logEvent("ThemeStore", "installedTab_clickPosition: " + position, "label");
	}

	public final void applyTheme(int position) {
		// An already applied theme is skipped: no event, no dialog, no apply.
		if (!((ThemeItem) this.items.get(position)).applied) {
			MobclickAgent.onEvent(this.context, "click_theme_apply");
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setMessage(this.context.getString(R.string.clearing_icon));
			DialogUtils.showDialog(this.context, this.progressDialog);
			// The apply work runs 100 ms later on the handler, after the progress dialog has been
			// shown.
			this.handler.postDelayed(new ThemeApplyRunnable(this, position), 100L);
		}
	}

	protected final boolean loadWallpaper(String pkgName) {
		boolean result = false;
		try {
			// Only the theme's resources are read; none of its code is loaded.
			Context themeContext = this.context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
			Resources themeResources = themeContext.getResources();
			// Two-step lookup: a string resource named theme_wallpaper holds the name of a
			// drawable, which is then resolved in the same package; getIdentifier returns 0 when a
			// name is not found, hence both checks for a value above 0.
			int id = themeResources.getIdentifier("theme_wallpaper", "string", pkgName);
			if (id > 0) {
				int imageId = themeResources.getIdentifier(themeResources.getString(id), "drawable", pkgName);
				if ((imageId > 0) && (!this.wallpaperBlocked)) {
					AdUtils.setWallpaper(LauncherApplication.getContext(), themeResources, imageId);
					result = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	final void refreshAdapter() {
		// The adapter is null until the first onShow, so refreshing before that does nothing.
		if (this.installedAdapter != null)
			this.installedAdapter.notifyDataSetChanged();
	}

	/**
	 * Nothing in the store holds a theme package busy, so applying never has to wait.
	 */
	final boolean isThemeBusy(String pkg) {
		return false;
	}

	// Hides the progress dialog and refreshes the grid
	final void onApplyFinished() {
		if (this.progressDialog != null) {
			DialogUtils.dismissDialog(this.progressDialog);
		}
		refreshAdapter();
	}

	private boolean isCurrentPackage(String pkg) {
		// Null-safe comparison; a null package matches only a null currentPackage.
		return TextUtils.equals(pkg, this.currentPackage);
	}

	@Override
	public final void refresh() {
		// Reloads into the same list and then tells the adapter, so the grid shows the new
		// contents without being rebuilt.
		loadThemeList();
		refreshAdapter();
	}

	@Override
	protected final void onReset() {
		super.onReset();
		// Expects onShow to have run, since the adapter, items and positions are used without null
		// checks.
		this.firstLoad = false;
		this.installedAdapter.release();
		this.items.clear();
		this.positions.clear();
	}
}
