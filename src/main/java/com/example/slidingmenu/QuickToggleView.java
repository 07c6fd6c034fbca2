/*
 * Provides a bar of five quick toggles for wifi, mobile data, ringer mode, screen brightness and
 * airplane mode. The constructor reads each current state into the buttons' selected flags. It
 * then registers broadcast receivers for ringer, airplane and connectivity changes and one
 * observer for two brightness settings, so outside changes flow back into the same views. Clicks
 * flip or cycle a state and write it to the device through AdUtils. The owner must call
 * unregisterReceivers to detach them, and the context must be an Activity whenever brightness is
 * written to the window.
 */
package com.example.slidingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.font.FontHelper;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.Slog;

public final class QuickToggleView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Index into brightnessIcons and brightnessValues; 0 to 2 are fixed levels and 3 is automatic.
	 */
	int brightnessLevel = 0;
	private int[] brightnessIcons = {R.drawable.brightness_low, R.drawable.brightness_medium, R.drawable.brightness_high, R.drawable.brightness_auto};
	/**
	 * Parallel to brightnessIcons; values are on the 0 to 255 scale, and -1 selects automatic
	 * brightness in applyBrightness.
	 */
	private int[] brightnessValues = {64, 128, 192, -1};
	private LinearLayout ringerButton;
	private ImageView ringerIcon;
	/**
	 * Index into the two parallel ringer arrays, from 0 to 2.
	 */
	int ringerModeIndex = 0;
	private int[] ringerIcons = {R.drawable.ringer_normal, R.drawable.ringer_vibrate, R.drawable.ringer_silent};
	private int[] ringerLabels = {R.string.ringer_sound, R.string.ringer_vibrate, R.string.ringer_silent};
	/**
	 * Field initializers run before the constructor body, so this observer and the receivers
	 * declared further down already exist when the constructor registers them.
	 */
	private ContentObserver brightnessObserver = new BrightnessObserver(this, new Handler());

	public QuickToggleView(Context context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.cardboostunion_otherviewqucktogglebar_layout,
				this);
		wifiButton = (LinearLayout) contentView.findViewById(R.id.wifi);
		mobileDataButton = (LinearLayout) contentView
				.findViewById(R.id.cellular);
		ringerButton = (LinearLayout) contentView.findViewById(R.id.ringer);
		brightnessButton = (LinearLayout) contentView
				.findViewById(R.id.brightness);
		airplaneButton = (LinearLayout) contentView.findViewById(R.id.airplane);

		// IMAGE VIEW REFS

		ringerIcon = (ImageView) contentView.findViewById(R.id.ringerIcon);
		brightnessIcon = (ImageView) contentView
				.findViewById(R.id.brightnessIcon);

		// LABEL VIEW REFS
		mobileDataLabel = (TextView) contentView
				.findViewById(R.id.cellularLabel);
		wifiLabel = (TextView) contentView.findViewById(R.id.wifiicon);
		ringerLabel = (TextView) contentView.findViewById(R.id.ringerLabel);
		airplaneLabel = (TextView) contentView.findViewById(R.id.airplanelabel);
		brightnessLabel = (TextView) contentView
				.findViewById(R.id.brightnessLabel);

		Typeface typeface = FontHelper.getTypeface(this.context);
		if (typeface != null) {
			int fontStyle = FontHelper.getTypefaceStyle(this.context);
			mobileDataLabel.setTypeface(typeface, fontStyle);
			wifiLabel.setTypeface(typeface, fontStyle);
			ringerLabel.setTypeface(typeface, fontStyle);
			airplaneLabel.setTypeface(typeface, fontStyle);
			brightnessLabel.setTypeface(typeface, fontStyle);
		}

		// Each state read has its own try, so one failing read leaves that button unselected
		// without stopping the rest.
		try {
			mobileDataButton.setSelected(com.s8.s8launcher.note8.util.AdUtils
					.isMobileDataEnabled(this.context));
		} catch (Exception e) {

		}

		try {
			wifiButton
					.setSelected(com.s8.s8launcher.note8.util.AdUtils
							.isWifiEnabled(this.context));
		} catch (Exception e) {

		}

		try {
			ringerModeIndex = com.s8.s8launcher.note8.util.AdUtils
					.getRingerModeIndex(this.context);
			applyRingerMode(ringerModeIndex, false);
		} catch (Exception e) {

		}

		// onBrightnessChanged both updates the icon and, unless the system brightness is used
		// alone, applies the value to this window.
		try {
			onBrightnessChanged(com.s8.s8launcher.note8.util.AdUtils
					.getBrightness(this.context));
			airplaneLabel.setSelected(true);
		} catch (Exception e) {

		}

		//检测是否打开飞行模式
		try {
			airplaneButton
					.setSelected(com.s8.s8launcher.note8.util.AdUtils
							.isAirplaneModeOn(this.context));
		} catch (Exception e) {

		}

		// Only wifi also gets a long-click handler.
		wifiButton.setOnClickListener(this);
		ringerButton.setOnClickListener(this);
		brightnessButton.setOnClickListener(this);
		airplaneButton.setOnClickListener(this);
		mobileDataButton.setOnClickListener(this);

		// LONG CLICK
		wifiButton.setOnLongClickListener(this);

		// receivers & observers

		// 震动模式
		context.registerReceiver(ringerModeReceiver, new IntentFilter(
				AudioManager.RINGER_MODE_CHANGED_ACTION));
		/*绑定飞行模式变化*/
		context.registerReceiver(airplaneModeReceiver, new IntentFilter(
				Intent.ACTION_AIRPLANE_MODE_CHANGED));

		context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
				true, brightnessObserver);
		context.getContentResolver().registerContentObserver(
				Settings.System
						.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
				true, brightnessObserver);

		// Every registration made here is undone in unregisterReceivers.
		context.registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private BroadcastReceiver ringerModeReceiver = new RingerModeReceiver(this);

	private BroadcastReceiver airplaneModeReceiver = new AirplaneModeReceiver(
			this);

	/**
	 * Unregisters the same set the constructor registered; the observer field is nulled afterwards
	 * so a later call skips it.
	 */
	public final void unregisterReceivers() {
		if (ringerModeReceiver != null)
			this.context.unregisterReceiver(ringerModeReceiver);
		if (airplaneModeReceiver != null)
			this.context.unregisterReceiver(airplaneModeReceiver);
		if (brightnessObserver != null) {
			context.getContentResolver().unregisterContentObserver(
					brightnessObserver);
			brightnessObserver = null;
		}
		if (connectivityReceiver != null) {
			context.unregisterReceiver(connectivityReceiver);
		}

	}

	private BroadcastReceiver connectivityReceiver = new ConnectivityChangeReceiver(
			this);

	LinearLayout wifiButton;
	LinearLayout mobileDataButton;
	private LinearLayout brightnessButton;
	LinearLayout airplaneButton;
	Context context;

	private View contentView;

	private ImageView brightnessIcon;
	private TextView brightnessLabel;
	private TextView airplaneLabel;
	private TextView ringerLabel;
	private TextView wifiLabel;
	private TextView mobileDataLabel;

	@Override
	public final void onClick(View view) {

			if (view == airplaneButton) {
				// Before API 17 the mode is flipped directly and the button updated at once; from
				// API 17 on only the system settings screen opens, and the button changes when the
				// airplane broadcast arrives.
				if (Build.VERSION.SDK_INT < 17) {
					boolean isAirplaneModeOn = airplaneButton.isSelected();
					boolean turnOn;

					turnOn = !isAirplaneModeOn;

					com.s8.s8launcher.note8.util.AdUtils.setAirplaneMode(context, turnOn);
					airplaneButton.setSelected(!isAirplaneModeOn);
				} else {
					com.s8.s8launcher.note8.util.AdUtils
							.openAirplaneModeSettings(context);
				}

			}
			if (view == wifiButton) {
				try {

					// The new state is the inverse of the button's selected flag, not a fresh read
					// of the device; any failure leaves the button as it was.
					boolean isWifiOn = wifiButton.isSelected();
					boolean setWifiEnabled;
					if (isWifiOn) {
						setWifiEnabled = false;
					} else {
						setWifiEnabled = true;
					}

					com.s8.s8launcher.note8.util.AdUtils.setWifiEnabled(
							this.context, setWifiEnabled);
					wifiButton
							.setSelected(setWifiEnabled);
				} catch (Exception e) {

				}

			}

			if (view == ringerButton) {
				// Cycles 0, 1, 2, then back to 0: at the last entry the index is set to -1 before
				// the increment.
				if (ringerModeIndex >= ringerIcons.length - 1)
					ringerModeIndex = -1;

				ringerModeIndex++;
				applyRingerMode(ringerModeIndex, true);
			}

			if (view == brightnessButton) {
				// The same wraparound over four levels: 3 goes to 0, so a click after automatic
				// picks the lowest fixed level.
				if (brightnessLevel >= brightnessIcons.length - 1) {
					brightnessLevel = -1;
				}
				brightnessLevel++;
				applyBrightness(brightnessLevel, true);
			}

			if (view == mobileDataButton) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String networkOperatorName = telephonyManager
						.getNetworkOperatorName();

				// An empty or missing operator name ends the click without touching mobile data.
				if (networkOperatorName == null
						|| networkOperatorName.length() == 0)

				{
					return;
				}

				boolean enableData;
				boolean isDataOn = mobileDataButton.isSelected();

				if (isDataOn) {
					enableData = false;
				} else {
					enableData = true;
				}

				com.s8.s8launcher.note8.util.AdUtils.setMobileDataEnabled(context,
						enableData);
				mobileDataButton.setSelected(enableData);
			}
	}

	/**
	 * Maps a 0 to 255 system value to a level: negative means automatic (3), up to 96 is 0, up to
	 * 160 is 1, above 160 is 2. Example: 128 gives level 1. The icon is then updated with the
	 * device flag false, so the value is not written back.
	 */
	final void onBrightnessChanged(final int brightness) {

		Slog.log("brightness", "brightness2_1: " + brightness);
		Context mContext = context;
		if (!AdUtils.useSystemBrightnessOnly()) {
			Window window = ((Activity) mContext).getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// Window brightness is a 0 to 1 fraction; a negative input, as for automatic mode,
			// gives a negative fraction, which the window treats as the system's preferred
			// brightness.
			params.screenBrightness = (brightness / 255.0F);
			Slog.log("brightness", "brightness2_2: " + params.screenBrightness);
			window.setAttributes(params);
		}

		if (brightness < 0) {
			brightnessLevel = 3;
		} else if (brightness <= 96) {
			brightnessLevel = 0;
		} else if (brightness <= 160) {
			brightnessLevel = 1;
		} else if (brightness > 160) {
			brightnessLevel = 2;
		}
		Slog.log("brightness", "brightness2_3: " + brightnessLevel);
		applyBrightness(brightnessLevel, false);

	}

	private void applyBrightness(final int brightnessLevel,
			final boolean applyBrightnessToDevice) {
		Slog.log("brightness", "brightness3_1: " + brightnessLevel + "brightness3_2: " + applyBrightnessToDevice);
		brightnessIcon.setImageResource(brightnessIcons[brightnessLevel]);

		// Only click-driven calls reach the device; the icon is set in both cases.
		if (applyBrightnessToDevice) {
			Slog.log("brightness", "brightness3_2");
			int value = brightnessValues[brightnessLevel];
			Slog.log("brightness", "brightness4_1: " + value);
			Context activityContext = context;
			// A fixed level sets both the window, e.g. level 1 gives 128/255, about 0.50, and the
			// system value with automatic off. The value -1 only switches the system to automatic
			// and leaves the window as it is; failures are only logged.
			if (value != -1) {
                if (!com.s8.s8launcher.note8.util.AdUtils.useSystemBrightnessOnly()) {
                    WindowManager.LayoutParams params = ((Activity) activityContext).getWindow().getAttributes();
                    params.screenBrightness = ((float) (value / 255.0D));
                    ((Activity) activityContext).getWindow().setAttributes(params);
                }
				try {
					Slog.log("brightness", "brightness4_2");
					com.s8.s8launcher.note8.util.AdUtils.setScreenBrightness(
							this.context.getContentResolver(), value, false);

				} catch (Exception e) {
					Slog.log("brightness", "brightness4_3");
				}
			} else {
				try {
					Slog.log("brightness", "brightness4_4");
					com.s8.s8launcher.note8.util.AdUtils.setScreenBrightness(
							this.context.getContentResolver(), value, true);
				} catch (Exception e) {
					Slog.log("brightness", "brightness4_5");
				}
			}
		}

	}

	@Override
	public final boolean onLongClick(View view) {
		if (view == wifiButton) {
			com.s8.s8launcher.note8.util.AdUtils.openWifiSettings(context);
			// The long press is consumed, so the release does not also toggle wifi.
			return true;
		}
		return false;
	}

	/**
	 * A negative mode is ignored. applyToDevice true also pushes the mode to the system; false only
	 * updates icon and label, so callbacks from system changes do not write back.
	 */
	final void applyRingerMode(final int mode, final boolean applyToDevice) {
		if (mode < 0)
			return;

		ringerIcon.setImageResource(ringerIcons[mode]);
		ringerLabel.setText(ringerLabels[mode]);

		// The label is selected for every mode except index 0.
		if (mode == 0) {
			ringerLabel.setSelected(false);
		} else {
			ringerLabel
					.setSelected(true);
		}

		if (applyToDevice) {
			// The index is converted to the system ringer constant before it is written.
			int ringerMode = com.s8.s8launcher.note8.util.AdUtils.toRingerMode(mode);
			com.s8.s8launcher.note8.util.AdUtils.setRingerMode(context, ringerMode);
		}
	}
}
