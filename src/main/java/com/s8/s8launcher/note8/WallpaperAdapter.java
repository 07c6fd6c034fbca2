/*
 * Lists installed live wallpaper services as picker tiles. The constructor queries the services
 * that handle the wallpaper service intent, with their metadata, and hands them to a background
 * load task. That task fills the wallpapers list as items are published, and until then the
 * adapter reports whatever the list holds. Each tile shows the wallpaper's thumbnail, or its icon
 * when it has none, along with its label.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class WallpaperAdapter extends BaseAdapter implements ListAdapter {
	public WallpaperAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.packageManager = context.getPackageManager();
		List<ResolveInfo> services = this.packageManager.queryIntentServices(new Intent(
				"android.service.wallpaper.WallpaperService"),
				PackageManager.GET_META_DATA);
		// Starts empty, so getCount returns 0 until the load task publishes items into this same
		// list.
		this.wallpapers = new ArrayList();
		new WallpaperLoadTask(this, context).execute(new List[] { services });
	}

	public final int getCount() {
		return this.wallpapers == null ? 0 : this.wallpapers.size();
	}

	public final Object getItem(int position) {
		return this.wallpapers.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		if (convertView == null) {
			itemView = this.inflater.inflate(R.layout.wallpaper_picker_item, parent, false);

		} else {
			itemView = convertView;
		}
		// Runs for both freshly inflated and recycled views.
		WallpaperPickerActivity.setupTile((FrameLayout) itemView);

		// The cast expects the list to hold only LiveWallpaperItem objects, which is all the load
		// task adds.
		LiveWallpaperItem wallpaper = (LiveWallpaperItem) this.wallpapers.get(position);
		wallpaper.setView(itemView);
		ImageView thumbnail = (ImageView) itemView
				.findViewById(R.id.wallpaper_thumbnail);

		ImageView icon = (ImageView) itemView
				.findViewById(R.id.wallpaper_live_icon);

		// Both branches set the icon's visibility, so a recycled tile's icon state follows the
		// current item.
		if (wallpaper.thumbnail != null) {
			thumbnail.setImageDrawable(wallpaper.thumbnail);
			icon.setVisibility(View.GONE);
		} else {
			icon.setImageDrawable(wallpaper.info.loadIcon(packageManager));
			icon.setVisibility(View.VISIBLE);
		}
		((TextView) itemView.findViewById(R.id.wallpaper_item_label))
				.setText(wallpaper.info.loadLabel(packageManager));

		return itemView;
	}

	private final PackageManager packageManager;
	private final LayoutInflater inflater;
	List wallpapers;
}
