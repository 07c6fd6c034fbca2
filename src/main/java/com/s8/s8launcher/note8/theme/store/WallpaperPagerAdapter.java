/*
 * Supplies wallpaper pages as PhotoView views, each tagged with an ImageHolder. In online mode
 * there is a single page for the activity's wallpaperInfo. It shows the full-size file from disk
 * if one exists; otherwise Picasso loads the URL and ImageLoadCallback saves the result. Offline,
 * there is one page for each entry in fileNames, read from disk. Under the memory threshold, the
 * large image is either decoded at a reduced size or handed to LoadImageTask.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s.photoview.PhotoView;
import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class WallpaperPagerAdapter extends PagerAdapter {
	final WallpaperViewPagerActivity activity;

	WallpaperPagerAdapter(WallpaperViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Online mode has exactly one page; offline with a null fileNames list there are none.
		if (this.activity.isOnline) {
			return 1;
		}
		if (this.activity.fileNames == null) {
			return 0;
		}
		return this.activity.fileNames.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changes to
		// isOnline or fileNames show up.
		return POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	private View createPageView(ViewGroup container, int position) {
		Context context ;
		PhotoView photoView = null;

		context = container != null ? container.getContext() : null;
		photoView = new PhotoView(context == null ? this.activity : context);
		try {
			ImageHolder tag = new ImageHolder(activity, (byte) 0);
			photoView.setTag(tag);
			if (this.activity.isOnline) {
				Uri largeUri = Uri.parse(this.activity.wallpaperInfo.url);
				// WallpaperFiles.resolve gives the local path for the URL, and whether a file
				// exists there decides between disk and network below.
				String largeFile = WallpaperFiles.resolve(largeUri);
				// Under the memory threshold, the preview file is shown at once and the large file
				// goes to LoadImageTask. The holder's path stays null and loaded stays false.
				if (DisplayInfo.totalMemory < 1000000L) {
					photoView.setImageBitmap(BitmapFactory.decodeFile(this.activity.wallpaperInfo.previewPath));
					LoadImageTask task = new LoadImageTask(this.activity, (byte) 0);
					task.setImageView(photoView);
					task.execute(new String[]{largeFile});
					container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					return photoView;
				}
				boolean exists = new File(largeFile).exists();
				Uri loadUri;
				if (exists) {
					loadUri = Uri.fromFile(new File(largeFile));
				} else {
					loadUri = largeUri;
				}
				tag.path = largeFile;
				// createFromPath returns null when the preview can't be decoded, and then the
				// default icon is used as the placeholder.
				Drawable defaultDrawable = BitmapDrawable.createFromPath(this.activity.wallpaperInfo.previewPath);
				if (this.activity.wallpaperInfo.name != null) {
					((TextView) this.activity.findViewById(R.id.wallpaper_title)).setText(this.activity.wallpaperInfo.name);
				}
				RequestCreator request = Picasso.with(container.getContext()).load(loadUri);
				if (defaultDrawable == null) {
					request.placeholder(R.drawable.default_icon);
				} else {
					request.placeholder(defaultDrawable);
				}
				request.into(photoView, new ImageLoadCallback(this, exists, largeFile, tag));
			} else {
				tag.path = (String) this.activity.fileNames.get(position);
				// Offline pages are local files, so they are marked loaded straight away.
				tag.loaded = true;
				if (DisplayInfo.totalMemory < 1000000L) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(tag.path, opts);
					int srcWidth = opts.outWidth;
					int srcHeight = opts.outHeight;
					int inSampleSize = 1;
					// The sample size is the larger whole-number ratio of image size to screen
					// size. For example, a 4000x3000 image on a 1080x1920 screen gives
					// max(4000/1080, 3000/1920) = max(3, 1) = 3.
					if (srcWidth > DisplayInfo.widthPixels || srcHeight > DisplayInfo.heightPixels) {
						inSampleSize = Math.max(srcWidth / DisplayInfo.widthPixels, srcHeight / DisplayInfo.heightPixels);
					}
					opts.inSampleSize = inSampleSize;
					opts.inJustDecodeBounds = false;
					photoView.setImageBitmap(BitmapFactory.decodeFile(tag.path, opts));
				} else {
					Picasso.with(container.getContext()).load(Uri.fromFile(new File(tag.path))).placeholder(R.drawable.default_icon).into(photoView);
				}
			}
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} catch (Exception e) {
			MobclickAgent.reportError(this.activity.getApplicationContext(), e);
			
			if (photoView.getParent() == null) {
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
		return photoView;
	}
}
