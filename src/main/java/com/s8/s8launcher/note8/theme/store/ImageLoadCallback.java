package com.s8.s8launcher.note8.theme.store;

/**
 * Holds the large-file path, whether it existed, and the page's holder, for use once the request
 * for the page finishes.
 */
final class ImageLoadCallback implements com.squareup.picasso.Callback {
	private final String imagePath;
	private final boolean fileExists;
	private final ImageHolder holder;
	final WallpaperPagerAdapter adapter;

	ImageLoadCallback(WallpaperPagerAdapter pagerAdapter, boolean exists, String path, ImageHolder imageHolder) {
		this.adapter = pagerAdapter;
		this.fileExists = exists;
		this.imagePath = path;
		this.holder = imageHolder;
	}

	/**
	 * If the file was cached, the holder is marked loaded and setLoading(false) runs.
	 * Otherwise SaveImageTask stores the URL's image at imagePath and gets the holder.
	 */
	@Override
	public final void onSuccess() {
		if (!this.fileExists) {
			SaveImageTask task = new SaveImageTask(this.adapter.activity, (byte) 0);
			task.setPath(this.adapter.activity.wallpaperInfo.url);
			task.execute(new String[]{this.imagePath});
			task.setHolder(this.holder);
			return;
		}
		this.holder.loaded = true;
		this.adapter.activity.setLoading(false);
	}

	/**
	 * Reports a load error through the activity.
	 */
	@Override
	public final void onError() {
		this.adapter.activity.showLoadError();
	}
}
