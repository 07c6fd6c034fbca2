/*
 * Loads live wallpaper entries off the main thread for a WallpaperAdapter. doInBackground sorts
 * the given services by label, builds an item with a thumbnail for each one whose info parses, and
 * publishes the items one at a time. onProgressUpdate runs on the main thread and writes each item
 * into the adapter's list by position; when the null end marker arrives, it refreshes the view.
 * publishedCount is the shared cursor that says where the next item goes.
 */
package com.s8.s8launcher.note8;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

final class WallpaperLoadTask extends AsyncTask {

	private Context context;

	final WallpaperAdapter adapter;

	public WallpaperLoadTask(WallpaperAdapter wallpaperAdapter,
			Context context) {
		this.adapter = wallpaperAdapter;
		this.context = context;
		this.publishedCount = 0;
	}

	private Void loadWallpapers(List[] lists) {
		PackageManager packageManager = this.context.getPackageManager();
		// Only the first list is read, and it is sorted in place, so the caller's list is
		// reordered.
		List services = lists[0];
		Collections.sort(services, new ResolveInfoLabelComparator(this,
				packageManager));
		Iterator iterator = services.iterator();
		while (iterator.hasNext()) {
			ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
			try {
				// WallpaperInfo parses the service's metadata and can throw either of the checked
				// exceptions caught below.
				WallpaperInfo wallpaperInfo = new WallpaperInfo(
						this.context, resolveInfo);
				Drawable thumbnail = wallpaperInfo
						.loadThumbnail(packageManager);
				new Intent("android.service.wallpaper.WallpaperService")
						.setClassName(wallpaperInfo.getPackageName(),
								wallpaperInfo.getServiceName());
				LiveWallpaperItem[] items = new LiveWallpaperItem[1];
				items[0] = new LiveWallpaperItem(thumbnail, wallpaperInfo);
				// Each item is published on its own, so tiles appear as they load rather than all
				// at the end.
				publishProgress(items);
			} catch (XmlPullParserException e) {
				// Wallpapers whose info cannot be parsed are skipped.
				new StringBuilder("Skipping wallpaper ")
						.append(resolveInfo.serviceInfo);

				continue;
			} catch (IOException e) {
				new StringBuilder("Skipping wallpaper ")
						.append(resolveInfo.serviceInfo);
			}
		}
		// A null item marks the end of loading.
		LiveWallpaperItem[] end = new LiveWallpaperItem[1];
		end[0] = null;
		publishProgress(end);

		return null;
	}

	protected final Object doInBackground(Object[] params) {
		return loadWallpapers((List[]) params);
	}

	protected final void onProgressUpdate(Object[] items) {
		int i = items.length;
		for (int j = 0;; j++) {
			if (j >= i) {
				return;
			}

			LiveWallpaperItem wallpaper = (LiveWallpaperItem) items[j];

			// A null item or a null list stops processing and refreshes the view; an item
			// without a thumbnail is added and shows its icon.
			if ((wallpaper == null) || (this.adapter.wallpapers == null)) {
				this.adapter.notifyDataSetChanged();
				return;
			}
			if (wallpaper.thumbnail != null) {
				wallpaper.thumbnail.setDither(true);
			}
			// Existing slots are overwritten before anything is appended, so a list that already
			// holds entries is replaced from index 0 onward.
			if (this.publishedCount < this.adapter.wallpapers.size()) {
				this.adapter.wallpapers.set(this.publishedCount,
						wallpaper);
			} else {
				this.adapter.wallpapers.add(wallpaper);
			}
			// Moves the cursor forward only for items that were actually stored.
			this.publishedCount += 1;
		}
	}

	private int publishedCount;
}
