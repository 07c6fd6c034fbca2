/*
 * A full-screen pager for previewing wallpapers, with two modes. With a fileName extra, it lists
 * the local store and opens at the matching file. With a wallpaper_data extra, it shows one online
 * item, sets isOnline and shows the control area. The apply button, the two arrows and the control
 * area get listener objects built with this activity. setLoading switches the apply button on and
 * off, and showLoadError shows a failure toast. A "finish" order returned from a child activity is
 * handed up to the caller.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;
import com.s8.s8launcher.note8.theme.store.model.WallpaperItem;
import com.s8.s8launcher.note8.theme.store.util.WallpaperFiles;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WallpaperViewPagerActivity extends Activity {

	WallpaperItem wallpaperInfo;

	List fileNames;

	ViewPager viewPager;

	private Button applyButton;

	private ImageView leftArrow;

	private ImageView rightArrow;

	boolean isOnline = false;

	private View.OnClickListener applyClickListener = new SetWallpaperClickListener(this);

	private View.OnClickListener leftClickListener = new CloseClickListener(this);

	private View.OnClickListener rightClickListener = new CropClickListener(this);

	static void showControls(WallpaperViewPagerActivity activity, boolean visible) {
		// This static bridge reaches the private setControlsVisible.
		activity.setControlsVisible(visible);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_screen_activity);
		String fileName = getIntent().getStringExtra("fileName");
		// MAX_VALUE marks "not found". A toast is shown for it below and the position falls back
		// to 0.
		int position = Integer.MAX_VALUE;
		if (fileName != null) {
			fileNames = WallpaperFiles.listWallpapers();
			for (int i = 0; i < fileNames.size(); i++) {
				String name = (String) fileNames.get(i);
				// For example, "/sdcard/Wallpaper/sea.jpg" is reduced to "sea" and compared with
				// the extra. The loop does not break, so with several matches the last index wins.
				name = name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."));
				if (name.equals(fileName)) {
					position = i;
				}
			}
			isOnline = false;
		} else {
			wallpaperInfo = (WallpaperItem) getIntent().getSerializableExtra("wallpaper_data");
			if (wallpaperInfo != null) {
				isOnline = true;
				position = 1;
				setControlsVisible(true);
			}
		}
		if (position == Integer.MAX_VALUE) {
			Toast.makeText(this, "wallpaper is no found", Toast.LENGTH_LONG).show();
			position = 0;
		}
		leftArrow = (ImageView) findViewById(R.id.source_wallpaper);
		rightArrow = (ImageView) findViewById(R.id.wallpaper_right);
		viewPager = (ViewPager) findViewById(R.id.pager);
		applyButton = (Button) findViewById(R.id.cropper_activity_apply);
		WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
		applyButton.setOnClickListener(applyClickListener);
		leftArrow.setOnClickListener(leftClickListener);
		rightArrow.setOnClickListener(rightClickListener);
		// Tapping the control area gives its listener the adapter as well as this activity.
		findViewById(R.id.wallpaper_control_layout).setOnClickListener(new AdapterRefreshClickListener(this, adapter));
	}

	@Override
	protected void onResume() {
		super.onResume();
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

	// 显示或隐藏控制区域
	private void setControlsVisible(boolean visible) {
		View controlView = findViewById(R.id.wallpaper_control_layout);
		if (visible) {
			controlView.setVisibility(View.VISIBLE);
		} else {
			controlView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// The "finish" order is passed on with RESULT_OK. The tab activity forwards it to
				// the local tab, which then closes the tab activity too.
				if (data.getStringExtra("order") != null && data.getStringExtra("order").equals("finish")) {
					Intent intent = new Intent();
					intent.putExtra("order", "finish");
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				// This runs even after finish() has been called.
				super.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * While an image is loading or the wallpaper is being set, the apply button is disabled.
	 */
	final void setLoading(boolean loading) {
		applyButton.setEnabled(!loading);
	}

	public final void showLoadError() {
		Toast.makeText(this, R.string.load_fail_txt, Toast.LENGTH_SHORT).show();
	}

	public static Bitmap scaleBitmap(Bitmap bitmap) {
		// Unlike the cropper's version there is no null check, so a null bitmap throws. A
		// 2160x3840 bitmap on a 1920-high screen gives a factor of 2.0 and becomes 1080x1920.
		float factor = (bitmap.getHeight() * 1.0F) / DisplayInfo.heightPixels;
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor), (int) (bitmap.getHeight() / factor), false);
	}
}
