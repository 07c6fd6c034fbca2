/*
 * The local wallpaper tab shows a grid of stored wallpaper files and imports the wallpapers
 * bundled in installed theme packages. onRestore registers a receiver for the theme-install update
 * broadcast, starts a background refresher, lists the stored files, and attaches the adapter and
 * the click listeners. onReset unregisters the receiver. The static helpers take the view as an
 * argument. They scan several launcher-theme intents into themeList, extract each theme's
 * wallpaper to its cache path, cache the result in the online store, and broadcast once if
 * anything new arrived. Picking an image opens the system picker with request code 1, and
 * onTabResult passes the chosen URI to the cropper.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.model.ThemeItem;
import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;
import com.s8.s8launcher.note8.util.StreamUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperLocalView extends TabView {
	List themeList;

	List fileList;

	LocalWallpaperAdapter wallpaperAdapter;

	private GridView gridView;

	ColorDrawable placeholderDrawable;

	BroadcastReceiver installReceiver = new LocalWallpaperReceiver(this);

	Activity activity;

	static BroadcastReceiver clearReceiver(WallpaperLocalView view) {
		// Dropping the reference makes onReset skip unregistering. This method always returns
		// null.
		view.installReceiver = null;
		return null;
	}

	// 扫描已安装的第三方主题
	static void loadThemes(WallpaperLocalView view) {
		// The list is reused and cleared, so each scan starts empty.
		if (view.themeList != null) {
			view.themeList.clear();
		} else {
			view.themeList = new ArrayList();
		}
		try {
			PackageManager packageManager = view.activity.getPackageManager();
			// collectThemes merges each query's results and skips package names already listed. A
			// package that matches several intents appears once, under the label from the first
			// query that found it.
			view.collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
			view.collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
			view.collectThemes(packageManager,
					packageManager.queryIntentActivities(new Intent("com.s8.s8launcher.note8.themes"), 0));
			Intent iconPackIntent = new Intent("android.intent.action.MAIN");
			iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
			view.collectThemes(packageManager, packageManager.queryIntentActivities(iconPackIntent, 0));
			Intent themeIntent = new Intent("android.intent.action.MAIN");
			themeIntent.addCategory("com.anddoes.launcher.THEME");
			view.collectThemes(packageManager, packageManager.queryIntentActivities(themeIntent, 0));
		} catch (Exception | OutOfMemoryError e) {
			// 查询失败时保留已收集的主题
		}
	}

	// 提取主题壁纸并缓存，有新壁纸时发出更新广播
	static void installThemeWallpapers(WallpaperLocalView view) {
		// loadThemes must run first, because the loop fails on a null themeList. Because of &&,
		// cacheWallpaper runs only for themes whose wallpaper was extracted. One broadcast is sent
		// however many themes were new.
		boolean installed = false;
		for (ThemeItem item : (List<ThemeItem>) view.themeList) {
			if (view.installWallpaper(item)
					&& WallpaperCropperActivity.cacheWallpaper(view.activity, Uri.fromFile(new File(item.cachePath)), true)) {
				installed = true;
			}
		}
		if (installed) {
			view.activity.sendBroadcast(new Intent("action_theme_install_update"));
		}
	}

	public WallpaperLocalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be an Activity, or this cast throws.
		activity = (Activity) context;
		inflateLayout();
	}

	public WallpaperLocalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
		inflateLayout();
	}

	public WallpaperLocalView(Context context) {
		super(context);
		activity = (Activity) context;
		inflateLayout();
	}

	@Override
	public final void onRestore(Bundle savedInstanceState) {
		super.onRestore(savedInstanceState);
		// The receiver is registered here and unregistered in onReset, so the two calls have to
		// come in pairs.
		activity.registerReceiver(installReceiver, new IntentFilter("action_theme_install_update"));
		// The refresher runs on its own thread while the grid is set up on the calling thread.
		new Thread(new LocalWallpaperRefresher(this)).start();
		fileList = WallpaperFiles.listWallpapers();
		placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
		gridView = (GridView) findViewById(R.id.online_wallpaper_gridview);
		wallpaperAdapter = new LocalWallpaperAdapter(this, (byte) 0);
		gridView.setAdapter(wallpaperAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);
	}

	@Override
	protected final void onReset() {
		super.onReset();
		// The null check lets a second call, or a call after clearReceiver, skip unregistering.
		if (installReceiver != null) {
			activity.unregisterReceiver(installReceiver);
			installReceiver = null;
		}
	}

	private void inflateLayout() {
		LayoutInflater.from(activity).inflate(R.layout.wallpaper_grid_view, this, true);
	}

	private AdapterView.OnItemClickListener itemClickListener = new LocalItemClickListener(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new LocalItemLongClickListener(this);

	// 从主题包中提取壁纸到缓存文件
	private boolean installWallpaper(ThemeItem theme) {
		// The theme package's string resource theme_wallpaper holds the name of a drawable, and
		// that drawable's raw bytes are copied to theme.cachePath. Either lookup giving an id of
		// zero or less returns false, as does any exception. Both streams are closed in finally on
		// every path.
		Context themeContext;
		Resources resources = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			themeContext = activity.createPackageContext(theme.packageName, Context.CONTEXT_IGNORE_SECURITY);
			resources = themeContext.getResources();
			int nameId = resources.getIdentifier("theme_wallpaper", "string", theme.packageName);
			if (nameId <= 0) {
				return false;
			}
			int wallpaperId = resources.getIdentifier(resources.getString(nameId), "drawable", theme.packageName);
			if (wallpaperId <= 0) {
				return false;
			}
			inputStream = resources.openRawResource(wallpaperId);
			outputStream = new BufferedOutputStream(new FileOutputStream(new File(theme.cachePath)));
			// Bytes are copied one at a time. The first loop runs while at least 1024 bytes are
			// reported available, and the second runs to end of stream, so every byte is written
			// once.
			while (true) {
				if (inputStream.available() < 1024) {
					break;
				}
				outputStream.write(inputStream.read());
			}
			while (true) {
				int read = inputStream.read();
				if (read == -1) {
					break;
				}
				outputStream.write(read);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			StreamUtils.closeQuietly(inputStream);
			StreamUtils.closeQuietly(outputStream);
		}
	}

	final void collectThemes(PackageManager packageManager, List resolveInfos) {
		// Each resolve entry is checked against the whole themeList by a linear search. A new
		// entry takes the activity label as its name, so the label "Blue" gives the cache path
		// rootDir + "Cache/Blue.jpg".
		for (int i = 0; i < resolveInfos.size(); i++) {
			ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
			String packageName = resolveInfo.activityInfo.packageName;
			boolean exists = false;
			Iterator it = this.themeList.iterator();
			while (true) {
				if (!it.hasNext()) {
					break;
				} else if (TextUtils.equals(((ThemeItem) it.next()).packageName, packageName)) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				ThemeItem newItem = new ThemeItem();
				newItem.name = resolveInfo.activityInfo.loadLabel(packageManager).toString();
				newItem.packageName = resolveInfo.activityInfo.packageName;
				newItem.cachePath = WallpaperFiles.rootDir + "Cache/" + newItem.name + ".jpg";
				this.themeList.add(newItem);
			}
		}
	}

	@Override
	public final void onTabResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is used both by the picker and by the cropper launched here. A result
		// with order "finish" closes the host activity. A result with a data URI opens the
		// cropper, also with code 1. With code 1, RESULT_OK and null data, nothing runs, not even
		// super.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				if (data.getStringExtra("order") != null && data.getStringExtra("order").equals("finish")) {
					activity.finish();
				} else if (data.getData() != null) {
					Intent intent = new Intent(activity, WallpaperCropperActivity.class);
					intent.setData(data.getData());
					activity.startActivityForResult(intent, 1);
				}
				super.onTabResult(requestCode, resultCode, data);
			}
		} else {
			super.onTabResult(requestCode, resultCode, data);
		}
	}

	// 选择本地图片
	static void pickImages(WallpaperLocalView view) {
		// On KitKat and later the document picker is used with the openable category; earlier
		// versions fall back to GET_CONTENT. Both ask for images and allow multiple selection.
		// Code 1 brings the result back through the host activity to onTabResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType("image/*");
			intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
			view.activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.setType("image/*");
			intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
			view.activity.startActivityForResult(intent, 1);
		}
	}
}
