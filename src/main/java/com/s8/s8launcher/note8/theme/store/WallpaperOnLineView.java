/*
 * The online wallpaper tab shows a grid of entries parsed from the wallpaper JSON that
 * WallpaperFiles loads. The layout is inflated in the constructors but the grid is only looked up
 * in onRestore, so onRestore must come before onShow. While needsReload is set, onShow builds the
 * list and a fresh adapter, releasing the previous adapter. refresh reloads the same list in place
 * and notifies the current adapter. Tapping a cell opens the pager activity with that cell's tag.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallpaperOnLineView extends TabView implements AdapterView.OnItemClickListener {

	private WallpaperGridAdapter adapter;
	private Context context;

	private GridView gridView;

	/**
	 * It starts true, so the first onShow loads the list. onShow clears it after loading, and
	 * onReset also clears it.
	 */
	private boolean needsReload = true;

	private List wallpaperList;

	public WallpaperOnLineView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		context = c;
		inflateLayout();
	}

	public WallpaperOnLineView(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
		inflateLayout();
	}

	public WallpaperOnLineView(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater.from(context).inflate(R.layout.wallpaper_grid_view, this, true);
	}

	@Override
	public final void onRestore(Bundle savedInstanceState) {
		super.onRestore(savedInstanceState);
		gridView = (GridView) findViewById(R.id.online_wallpaper_gridview);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public final void onShow() {
		super.onShow();
		if (needsReload) {
			loadWallpapers();
			// The adapter is null on the first show.
			if (adapter != null) {
				adapter.release();
			}
			adapter = new WallpaperGridAdapter(context, wallpaperList);
			gridView.setAdapter(adapter);
			needsReload = false;
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	private void loadWallpapers() {
		if (wallpaperList != null) {
			wallpaperList.clear();
		} else {
			wallpaperList = new ArrayList();
		}
		String json = WallpaperFiles.loadWallpaperJson(context);
		// A null or empty JSON string leaves the list empty.
		if (json != null && json.length() != 0) {
			// Filled in place, so an adapter that already holds the list sees the new entries.
			wallpaperList.addAll(WallpaperFiles.parseWallpapers(json));
		}
	}

	@Override
	public final void onReset() {
		super.onReset();
		// This requires onShow to have run, since wallpaperList and adapter are only created
		// there.
		needsReload = false;
		wallpaperList.clear();
		adapter.release();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(getContext(), WallpaperViewPagerActivity.class);
		// The clicked cell's tag becomes the wallpaper_data extra. The tag must be Serializable,
		// or the cast throws.
		intent.putExtra("wallpaper_data", (Serializable) view.getTag());
		((Activity) getContext()).startActivityForResult(intent, 1);
	}

	@Override
	public final void refresh() {
		loadWallpapers();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
