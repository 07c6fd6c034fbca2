/*
 * Static helpers that a launcher calls for its own package facts, other installed apps, store and
 * web pages, system screens, wallpaper, memory clearing and quick-setting toggles. Each method
 * reads or drives a platform service directly and keeps no state between calls. The shared pieces
 * are the store URL prefixes, the cap on recent apps, and the private start helper. That helper
 * turns a missing target activity into a log line instead of a crash. The ad gates return fixed
 * false answers, so callers that test them take their no-ad branch.
 */
package com.s8.s8launcher.note8.util;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Grab-bag of app, store, device-setting and ad-gate helpers. Everything goes through the
 * platform API; the ad gates always answer "no ad".
 */
public final class AdUtils {
	private static final String TAG = "AdUtils";
	private static final String MARKET_DETAILS = "market://details?id=";
	private static final String WEB_DETAILS = "https://play.google.com/store/apps/details?id=";
	private static final String MARKET_SEARCH = "market://search?q=";
	private static final String WEB_SEARCH = "https://play.google.com/store/search?q=";
	/**
	 * Cap shared by both recent-app lists. Their loops stop as soon as the list reaches it, even
	 * if more packages remain.
	 */
	private static final int MAX_RECENT_APPS = 5;

	private AdUtils() {
	}

	// ---- this app ----

	public static String getVersionName(Context context) {
		// The lookup is of this app's own package. The catch exists because getPackageInfo
		// declares a checked exception, and callers get an empty string in that case.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			// A failed lookup yields 0 instead of throwing.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	// When this app was first installed, in ms. The ad/picks tabs stay hidden once it is known.
	public static long getLastTime(Context context) {
		try {
			// Returns -1 when the lookup fails, so callers can tell a failure from a real install
			// time.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			return -1L;
		}
	}

	// ---- ad gates: always no ad ----

	public static boolean isAdEnabled(Context context) {
		return false;
	}

	// No purchase state exists in the app: never ad-free.
	public static boolean isAdFree(Context context) {
		return false;
	}

	// Nothing here skips the new-install notice: the ad gates decide (AdFlags.notifyOnInstall, then
	// the recommend switch and the loaded ads in NewInstallNotifyService), all of which are off.
	public static boolean shouldSkipInstallNotify(Context context) {
		return false;
	}

	// Install hook; it only logs the package.
	public static void onPackageInstalled(Context context, String packageName) {
		Log.d(TAG, "installed: " + packageName);
	}

	// ---- packages ----

	public static boolean isAppInstalled(Context context, String packageName) {
		// A null name returns false at once, without reaching the package manager.
		if (packageName == null) {
			return false;
		}
		try {
			// Flags 0 asks for no extra details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Pro-key check: the key package is installed and holds the key permission. Grants nothing.
	public static boolean hasProKey(Context context, String keyPackage, String permission) {
		// Presence is checked first, so a missing key package yields false before any permission
		// query is made.
		if (!isAppInstalled(context, keyPackage)) {
			return false;
		}
		return context.getPackageManager().checkPermission(permission, keyPackage) == PackageManager.PERMISSION_GRANTED;
	}

	public static void launchApp(Context context, String packageName, String className) {
		// Builds an explicit launcher intent for one component. NEW_TASK is needed because the
		// context may not be an activity, and RESET_TASK_IF_NEEDED brings an existing task of that
		// app forward. Unlike the helpers that go through start, a missing component throws
		// ActivityNotFoundException to the caller.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(packageName, className));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}

	public static void launchPackage(Context context, String packageName) {
		// getLaunchIntentForPackage returns null for a package without a launcher entry; that case
		// is logged and the call does nothing.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			Log.w(TAG, "no launch activity in " + packageName);
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void uninstallPackage(Context context, String packageName) {
		// The package: URI names the app for the system uninstall screen, where the user still has
		// to confirm.
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, intent);
	}

	// "flat;flat;" component list -> the activities that still resolve, in order
	public static ArrayList<ResolveInfo> getFavoriteApps(Context context, String components) {
		ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
		PackageManager pm = context.getPackageManager();
		// Malformed entries are skipped, since unflattenFromString gives null for them. Components
		// that no longer resolve are dropped too. The result can therefore be shorter than the
		// list but keeps its order; for example, "a/.A;b/.B" with b uninstalled returns only a's
		// entry.
		for (String flat : parseFavoriteList(components)) {
			ComponentName component = ComponentName.unflattenFromString(flat);
			if (component == null) {
				continue;
			}
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(component);
			ResolveInfo info = pm.resolveActivity(intent, 0);
			if (info != null) {
				apps.add(info);
			}
		}
		return apps;
	}

	public static ArrayList<String> parseFavoriteList(String components) {
		ArrayList<String> list = new ArrayList<String>();
		// Null input gives an empty list.
		if (components == null) {
			return list;
		}
		// split drops trailing empty strings but keeps inner ones. For example, "a/.A;;b/.B;"
		// gives "a/.A", "" and "b/.B", and the length check removes the empty middle entry.
		for (String flat : components.split(";")) {
			if (flat.length() > 0) {
				list.add(flat);
			}
		}
		return list;
	}

	// Recent tasks of other apps (on API 21+ the system only returns this app's own tasks)
	public static ArrayList<ResolveInfo> getRecentTasks(Context context) {
		ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		// Asks for 20 tasks, more than the cap of 5, because duplicates, this app and packages
		// without a launcher entry are filtered out below. RECENT_IGNORE_UNAVAILABLE leaves out
		// tasks whose app is no longer available.
		List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(20, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
		if (tasks == null) {
			return apps;
		}
		ArrayList<String> seen = new ArrayList<String>();
		for (ActivityManager.RecentTaskInfo task : tasks) {
			Intent base = task.baseIntent;
			// A task with no base intent or no explicit component can't be mapped to a package, so
			// it is skipped.
			if (base == null || base.getComponent() == null) {
				continue;
			}
			addLaunchable(context, pm, base.getComponent().getPackageName(), seen, apps);
			if (apps.size() >= MAX_RECENT_APPS) {
				break;
			}
		}
		return apps;
	}

	// Apps by last use over the past day; needs the usage-access grant
	public static ArrayList<ResolveInfo> getRecentUsageApps(Context context) {
		ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
		UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		if (usm == null) {
			return apps;
		}
		long now = System.currentTimeMillis();
		// The window is the last 24 hours: 24*60*60*1000 = 86,400,000 ms before now. Without the
		// usage-access grant the platform returns no stats, so the result is empty.
		List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24L * 60 * 60 * 1000, now);
		if (stats == null) {
			return apps;
		}
		// Sorting works on a copy, so the list handed back by the service is left as it was.
		stats = new ArrayList<UsageStats>(stats);
		Collections.sort(stats, new Comparator<UsageStats>() {
			@Override
			public int compare(UsageStats a, UsageStats b) {
				long x = a.getLastTimeUsed();
				long y = b.getLastTimeUsed();
				// Orders by last use, latest first. Comparing with < and == instead of subtracting
				// means the long difference never has to be narrowed to an int.
				return x < y ? 1 : (x == y ? 0 : -1);
			}
		});
		PackageManager pm = context.getPackageManager();
		ArrayList<String> seen = new ArrayList<String>();
		// A package listed more than once is added only at its first, most recent entry, because
		// addLaunchable records it in seen.
		for (UsageStats stat : stats) {
			addLaunchable(context, pm, stat.getPackageName(), seen, apps);
			if (apps.size() >= MAX_RECENT_APPS) {
				break;
			}
		}
		return apps;
	}

	// Adds the launcher activity of a package once, skipping this app and home apps
	private static void addLaunchable(Context context, PackageManager pm, String packageName,
			ArrayList<String> seen, ArrayList<ResolveInfo> apps) {
		// Exclusion is by package name only: this app's own and any package already in seen. The
		// package joins seen before its launch lookup, so a package with no launcher activity is
		// never looked up twice either.
		if (seen.contains(packageName) || packageName.equals(context.getPackageName())) {
			return;
		}
		seen.add(packageName);
		Intent launch = pm.getLaunchIntentForPackage(packageName);
		if (launch == null) {
			return;
		}
		ResolveInfo info = pm.resolveActivity(launch, 0);
		if (info != null && info.activityInfo != null) {
			apps.add(info);
		}
	}

	// ---- store and web pages ----

	/** The launcher's own widget list: the widgets tab of the drawer. */
	public static void showWidgetList(com.s8.s8launcher.note8.Launcher launcher) {
		launcher.showAppsPanel(true, com.s8.s8launcher.note8.TabMode.Widgets, true);
	}

	// Store page of a package (the id may carry "&referrer=..."): market app, else the web store
	public static void openStore(Context context, String packageName) {
		// The id is appended without encoding, so an "&referrer=..." suffix becomes a second query
		// parameter of the details URL.
		openMarket(context, MARKET_DETAILS + packageName, WEB_DETAILS + packageName);
	}

	public static void searchPlayStore(Context context, String query) {
		// The query is URI-encoded, so spaces and ampersands can't break the URL. For example,
		// "clock widget" becomes "clock%20widget".
		String q = Uri.encode(query);
		openMarket(context, MARKET_SEARCH + q, WEB_SEARCH + q);
	}

	// A market:// link from the update server; an http(s) link opens in the browser
	public static void openMarketUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Uri uri = Uri.parse(url);
			String id = uri.getQueryParameter("id");
			if (id != null) {
				openWebUrl(context, WEB_DETAILS + id);
			}
		}
	}

	public static void openWebUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, intent);
	}

	/**
	 * Tries the market scheme first and falls back to the web URL through openWebUrl. If no
	 * browser exists either, start logs and returns.
	 */
	private static void openMarket(Context context, String marketUrl, String webUrl) {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
		market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(market);
		} catch (ActivityNotFoundException e) {
			openWebUrl(context, webUrl);
		}
	}

	// Share text naming the theme with its store link
	public static void shareTheme(Context context, String themeName, String packageName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, themeName);
		// The text ends with the web store link rather than a market link, so the recipient can
		// open it without the store app.
		intent.putExtra(Intent.EXTRA_TEXT, themeName + " " + WEB_DETAILS + packageName);
		// createChooser makes the picker appear even when a default share app exists. NEW_TASK
		// goes on the chooser, because that is the intent actually started.
		Intent chooser = Intent.createChooser(intent, themeName);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, chooser);
	}

	public static void sendEmail(Context context, String to, String subject, String body) {
		// The mailto form reaches only mail apps. When none handles it, a plain send of type
		// message/rfc822 with the address in EXTRA_EMAIL is offered through a chooser, and start
		// guards that attempt in turn.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("message/rfc822");
			send.putExtra(Intent.EXTRA_EMAIL, new String[] {to});
			send.putExtra(Intent.EXTRA_SUBJECT, subject);
			send.putExtra(Intent.EXTRA_TEXT, body);
			Intent chooser = Intent.createChooser(send, subject);
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			start(context, chooser);
		}
	}

	// ---- system screens and apps ----

	public static void openPhone(Context context) {
		startNewTask(context, new Intent(Intent.ACTION_DIAL));
	}

	public static void openCamera(Context context) {
		startNewTask(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
	}

	public static void openClock(Context context) {
		startNewTask(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
	}

	public static void openCalculator(Context context) {
		// The selector matches any app declaring the calculator category, since no package is
		// named.
		startNewTask(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
	}

	public static void openBatteryUsage(Context context) {
		startNewTask(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
	}

	public static void openWifiSettings(Context context) {
		startNewTask(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	public static void openAirplaneModeSettings(Context context) {
		startNewTask(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
	}

	/**
	 * Every system-screen opener adds NEW_TASK because the context may be an application or
	 * service context rather than an activity.
	 */
	private static void startNewTask(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start(context, intent);
	}

	/**
	 * A device with no handler for the intent gets a warning with the intent and stack trace, and
	 * the caller carries on as if the launch happened.
	 */
	private static void start(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "no activity for " + intent, e);
		}
	}

	// ---- wallpaper and memory ----

	public static void setWallpaper(Context context, Resources resources, int resId) {
		InputStream input = null;
		// The resource is opened inside the try, so a bad id or a refused wallpaper write is
		// logged rather than thrown. The finally runs on every path, with input still null if
		// opening failed.
		try {
			input = resources.openRawResource(resId);
			WallpaperManager.getInstance(context).setStream(input);
		} catch (Exception e) {
			Log.w(TAG, "set wallpaper failed", e);
		} finally {
			StreamUtils.closeQuietly(input);
		}
	}

	// Memory boost: asks the system to end the background processes of other apps
	public static void cleanup(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		String self = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Importance values grow as a process matters less, so this test skips foreground and
			// visible processes and asks only those behind them to end. A process without a
			// package list is skipped.
			if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || process.pkgList == null) {
				continue;
			}
			// A process can host several packages. Each one other than this app is passed to
			// killBackgroundProcesses, which requires the kill-background-processes permission.
			for (String pkg : process.pkgList) {
				if (!pkg.equals(self)) {
					am.killBackgroundProcesses(pkg);
				}
			}
		}
	}

	// ---- text ----

	public static boolean isNonLetter(String text) {
		// True for null, empty, or text whose first character is not a letter, such as "7zip" or
		// "#tag". Letters of any script, including CJK, count as letters.
		return text == null || text.length() == 0 || !Character.isLetter(text.charAt(0));
	}

	public static boolean isChinese() {
		// Only the language part of the default locale is compared, so both zh_CN and zh_TW count.
		return "zh".equals(Locale.getDefault().getLanguage());
	}

	// ---- device toggles ----

	public static boolean isAirplaneModeOn(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// From API 17 the flag lives in Settings.Global; older releases keep it in
		// Settings.System. A missing value reads as 0, meaning off.
		if (Build.VERSION.SDK_INT >= 17) {
			return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		}
		return Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	// Only possible below API 17; later the settings screen is opened instead
	public static void setAirplaneMode(Context context, boolean on) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", on);
		context.sendBroadcast(intent);
	}

	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth has no default adapter and reads as disabled.
		return adapter != null && adapter.isEnabled();
	}

	public static void setBluetoothEnabled(boolean enabled) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter the call does nothing.
		if (adapter == null) {
			return;
		}
		if (enabled) {
			adapter.enable();
		} else {
			adapter.disable();
		}
	}

	// 1 = auto-rotate on, 0 = off
	public static int getAutoRotation(Context context) {
		// A missing setting reads as 0, so a toggle based on it turns rotation on.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
	}

	public static void toggleAutoRotation(Context context, int current) {
		// The new value comes from the caller's current, not from a fresh read: 1 writes 0, and
		// anything else writes 1.
		Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, current == 1 ? 0 : 1);
	}

	// 0-255, or -1 while the system adjusts brightness automatically
	public static int getBrightness(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// A missing mode reads as manual, and a missing level reads as 128, about half of the
		// 0-255 range.
		int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			return -1;
		}
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
	}

	// The window brightness is always set along with the system setting
	public static boolean useSystemBrightnessOnly() {
		return false;
	}

	public static void setScreenBrightness(ContentResolver resolver, int value, boolean auto) {
		// Automatic mode leaves the stored level untouched. In manual mode the mode is written
		// before the level, so the level applies as a manual setting.
		if (auto) {
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			return;
		}
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
	}

	// Toggle index: 0 = sound, 1 = vibrate, 2 = silent
	public static int getRingerModeIndex(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Maps the three ringer modes to a 0-2 index that a toggle can cycle through. toRingerMode
		// is the inverse, and any index outside 1-2 falls back to normal sound.
		switch (audio.getRingerMode()) {
		case AudioManager.RINGER_MODE_VIBRATE:
			return 1;
		case AudioManager.RINGER_MODE_SILENT:
			return 2;
		default:
			return 0;
		}
	}

	public static int toRingerMode(int index) {
		switch (index) {
		case 1:
			return AudioManager.RINGER_MODE_VIBRATE;
		case 2:
			return AudioManager.RINGER_MODE_SILENT;
		default:
			return AudioManager.RINGER_MODE_NORMAL;
		}
	}

	public static void setRingerMode(Context context, int ringerMode) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(ringerMode);
	}

	public static boolean isWifiEnabled(Context context) {
		// The Wi-Fi service is fetched from the application context, because a service obtained
		// from an activity context can keep that activity alive.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.isWifiEnabled();
	}

	public static void setWifiEnabled(Context context, boolean enabled) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(enabled);
	}

	public static boolean isMobileDataEnabled(Context context) {
		// From API 26 TelephonyManager answers directly. Earlier releases only have a hidden
		// ConnectivityManager method, reached by reflection, and any failure there reads as off.
		if (Build.VERSION.SDK_INT >= 26) {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return telephony.isDataEnabled();
		}
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(connectivity);
		} catch (Exception e) {
			return false;
		}
	}

	// Apps outside the system image may be refused; the refusal is logged
	public static void setMobileDataEnabled(Context context, boolean enabled) {
		// Same split by API level as isMobileDataEnabled. Any exception on either path, including
		// a refused permission, ends in the log line instead of reaching the caller.
		try {
			if (Build.VERSION.SDK_INT >= 26) {
				TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				telephony.setDataEnabled(enabled);
				return;
			}
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			method.setAccessible(true);
			method.invoke(connectivity, enabled);
		} catch (Exception e) {
			Log.w(TAG, "mobile data switch refused", e);
		}
	}
}
