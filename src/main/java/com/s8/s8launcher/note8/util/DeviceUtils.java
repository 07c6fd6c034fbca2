package com.s8.s8launcher.note8.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Transformation;

public final class DeviceUtils {
    private static Transformation sharedTransformation = new Transformation();
    private static Matrix sharedMatrix = new Matrix();

	/**
	 * Tablets are moved up one density bucket, for example 240 to 320. Unlisted values are scaled
	 * by 1.5 and rounded: 400 gives 600.
	 */
	public static int getDensityDpi(Context context) {
		int density= context.getResources().getDisplayMetrics().densityDpi;
		if(isTablet(context)) {
			switch(density) {
			case 120:
				density = 160;
				break;
			case 160:
				density = 240;
				break;
			case 213:
				density = 320;
				break;
			case 240:
				density = 320;
				break;
			case 320:
				density = 480;
				break;
			case 480:
				density = 640;
				break;
			default:
				density = (int)(density * 1.5f + 0.5f);
			}
		}
		return density;
	}

	// True if the smaller screen side is at least 600dp.
	private static boolean isTablet(Context context) {
		Resources res = context.getResources();
		int width=res.getDisplayMetrics().widthPixels;
		int height=res.getDisplayMetrics().heightPixels;
		// Uses the shorter side so orientation doesn't matter. For example, 1200x1920 pixels at
		// density 2.0 gives 600dp, which counts as a tablet.
		int smallestWidth=(width<height)?width:height;
 		int smallestWidthDp=(int)(smallestWidth/res.getDisplayMetrics().density);
		return smallestWidthDp >= 600;
	}

	/**
	 * Checks whether the view is hardware accelerated. Always false below
	 * <code>android.os.Build.VERSION.SDK_INT 11</code>.
	 * 
	 * @param view The view to check.
	 * @return True if the view is hardware accelerated, false otherwise.
	 */
	public static boolean supportsHardwareLayer(View view) {
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			return view.isHardwareAccelerated();
		}

		return false;
	}

	/**
	 * Check if the an accessibility service is enabled
	 * 
	 * @param context The invoking context
	 * @param ACCESSIBILITY_SERVICE_NAME The service
	 * @return True if the given service is enabled. False otherwise, this
	 *         includes cases where the settings are not found or the
	 *         accessibility option has never been used.
	 */
	public static boolean isAccessibilityServiceEnabled(Context context, String ACCESSIBILITY_SERVICE_NAME) {
		int accessibilityEnabled = 0;
		try {
			accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
		} catch (Settings.SettingNotFoundException e) {
			accessibilityEnabled = 0;
		}

		TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

		// The enabled list is colon-separated. A name must match one entry in full, ignoring case.
		if (accessibilityEnabled == 1) {
			String settingValue = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (settingValue != null) {
				colonSplitter.setString(settingValue);
				while (colonSplitter.hasNext()) {
					String accessibilityService = colonSplitter.next();
					if (accessibilityService.equalsIgnoreCase(ACCESSIBILITY_SERVICE_NAME)) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
