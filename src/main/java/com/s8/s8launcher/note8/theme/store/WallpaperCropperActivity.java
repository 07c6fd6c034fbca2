/*
 * Lets the user crop a picked image into a wallpaper. onCreate resolves the intent's URI to a file
 * path and decodes it, sampling it down on low-memory devices. It then hands the bitmap to a crop
 * view locked to a ratio of two screens wide by one screen high. The apply button, the radio group
 * and the two image views get listener objects built with this activity. Two static helpers are
 * also here: one scales a bitmap to screen height, and one copies a picked image into the online
 * or local wallpaper store once per file name.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.s.cropper.CropImageView;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;
import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;
import com.umeng.analytics.MobclickAgent;

public class WallpaperCropperActivity extends Activity {

	Bitmap bitmap = null;
	// 截图View
	CropImageView cropView;

	RadioGroup radioGroup;

	WallpaperManager wallpaperManager;

	// 图片URI
	Uri imageUri;

	CropHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 载入截图布局
		setContentView(R.layout.wallpaper_cropper_activity);
		// 系统壁纸管理
		wallpaperManager = WallpaperManager.getInstance(this);

		// 找View
		cropView = (CropImageView) findViewById(R.id.cropper_activity_img);

		ImageView sourceView = (ImageView) findViewById(R.id.source_wallpaper);
		ImageView targetView = (ImageView) findViewById(R.id.target_wallpaper);

		// A failure in resolving or decoding calls finish(), but onCreate still runs to the end,
		// so bitmap can be null below.
		try {
			// 接收Intent数据
			imageUri = getIntent().getData();
			String path = WallpaperFiles.resolvePath(this, imageUri);

			// 内存较小时按屏幕尺寸采样解码
			if (DisplayInfo.totalMemory < 1000000) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass decodes only the bounds, which reads the image size without
				// allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				int wr = options.outWidth;
				int hr = options.outHeight;
				// These use integer division. For example, a 2160x3840 image on a 1080x1920 screen
				// gives ratios of 2 and 2, so inSampleSize 2 decodes it at 1080x1920. The ratio is
				// used only when one side is larger than the screen; otherwise it stays 1.
				int ratioWidth = wr / DisplayInfo.widthPixels;
				int ratioHeight = hr / DisplayInfo.heightPixels;

				int ratio = 1;
				if (wr > DisplayInfo.widthPixels || hr > DisplayInfo.heightPixels) {
					ratio = Math.max(ratioWidth, ratioHeight);
				}
				options.inSampleSize = ratio;
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(path, options);
			} else {
				// 将图片转为bitmap
				bitmap = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
			finish();
		}
		// A null bitmap only raises a toast, and the crop view below is still given that null
		// bitmap.
		if (bitmap == null) {
			Toast.makeText(getApplicationContext(), R.string.ws_error_get_image, Toast.LENGTH_SHORT).show();
		}
		handler = new CropHandler(this);

		cropView.setImageBitmap(bitmap);
		cropView.enableFixedAspectRatio();

		// 截图比例为两屏宽、一屏高
		cropView.setAspectRatio(DisplayInfo.widthPixels * 2, DisplayInfo.heightPixels);
		cropView.resetCropWindow();

		radioGroup = (RadioGroup) findViewById(R.id.cropper_activity_radio);
		radioGroup.setOnCheckedChangeListener(checkedListener);

		// 绑定按钮操作
		Button applyButton = (Button) findViewById(R.id.cropper_activity_apply);
		applyButton.setOnClickListener(cropClickListener);

		sourceView.setOnClickListener(sourceClickListener);

		targetView.setOnClickListener(targetClickListener);

	}

	// 缩放bitmap
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		// The factor is the bitmap height over the screen height. A 2160x3840 bitmap on a
		// 1920-high screen gives 2.0 and is scaled to 1080x1920, which keeps the aspect ratio with
		// filtering off. A null bitmap gives null.
		if (bitmap == null) {
			return null;
		}
		float factor = (bitmap.getHeight() * 1.0F) / DisplayInfo.heightPixels;
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor), (int) (bitmap.getHeight() / factor), false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the session resume to the analytics agent. It is paired with the pause call in
		// onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 检测Cropper截图尺寸变化
	private RadioGroup.OnCheckedChangeListener checkedListener = new CropSizeChangeListener(this);

	// 检测Cropper截图动作
	private View.OnClickListener cropClickListener = new ApplyCropClickListener(this);

	// 检测原始图片
	private View.OnClickListener sourceClickListener = new CancelClickListener(this);

	// 检测目标图片
	private View.OnClickListener targetClickListener = new ResetCropClickListener(this);

	// 缓存图片
	public static boolean cacheWallpaper(Context context, Uri imageUri, boolean isOnline) {
		// Returns true only when a new copy was written. It returns false for a null URI, for a
		// path that cannot be resolved, or when the selected store already holds that file name.
		if (imageUri != null) {
			String path = WallpaperFiles.resolvePath(context, imageUri);
			if (path != null) {
				// For "/sdcard/Pictures/sea.jpg", createFile is "/sea" and filePath is "/sea.jpg",
				// and both keep the leading slash. The path needs a dot after its last slash, or
				// substring throws.
				int slashIndex = path.lastIndexOf("/");
				int dotIndex = path.lastIndexOf(".");
				String createFile = path.substring(slashIndex, dotIndex);
				String filePath = path.substring(slashIndex);
				// isOnline picks which store is checked and written. The original file is copied,
				// and a PNG with the same base name is saved next to it.
				if (isOnline) {
					if (!WallpaperFiles.hasOnlineFile(filePath)) {
						Bitmap bitmap = WallpaperFiles.loadBitmapFile(path);
						WallpaperFiles.copyWallpaper(context, imageUri, filePath, true);
						WallpaperFiles.saveBitmap(bitmap, createFile + ".png", true);
						return true;
					}
				} else {
					if (!WallpaperFiles.hasLocalFile(filePath)) {
						Bitmap bitmap = WallpaperFiles.loadBitmapFile(path);
						WallpaperFiles.copyWallpaper(context, imageUri, filePath, false);
						WallpaperFiles.saveBitmap(bitmap, createFile + ".png", false);
						return true;
					}
				}
			}
		}
		return false;
	}
}
