/*
 * Static access to the launcher's settings, all read and written through the default shared
 * preferences of the given context. Each getter supplies its own default, so an unset key gives
 * that default rather than failing. The setters commit synchronously through the private put
 * helpers. Gesture codes and list choices are stored as Strings and parsed to int when read, while
 * grid sizes, scales and flags use their native types. backupSettings copies the whole preferences
 * file aside, and resetSettings empties it.
 */
package com.s8.s8launcher.note8.setting.appearance;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings, all static. Every value lives in the default shared preferences.
 * Gesture actions are kept as String codes ("0" = nothing) under the gesture preference key; the
 * "pkg;cls;label;" of an app action under key + "_string" and the intent URI of a shortcut action
 * under key + "_intent".
 */
public final class AppSettings {

    // Gesture rows (keys of the gesture preference screen)
    private static final String KEY_SWIPE_DOWN = "pref_guesture_swipe_down";
    /**
     * These key strings are what installs have already saved and what the preference screens use,
     * so they must stay letter for letter; changing one makes its getter fall back to the default.
     */
    private static final String KEY_SWIPE_UP = "pref_guesture_swipe_up";
    private static final String KEY_PINCH_IN = "pref_guesture_pinch_in";
    private static final String KEY_PINCH_OUT = "pref_guesture_pinch_out";
    private static final String KEY_DESKTOP_DOUBLE_TAP = "pref_guesture_desktop_double_tap";
    private static final String KEY_LONG_PRESS_MENU = "pref_guesture_long_press_menu_button";
    private static final String KEY_TWO_FINGERS_UP = "pref_guesture_two_fingers_up";
    private static final String KEY_TWO_FINGERS_DOWN = "pref_guesture_two_fingers_down";
    private static final String KEY_TWO_FINGERS_ROTATE_CCW = "pref_guesture_two_fingers_rotate_ccw";
    private static final String KEY_TWO_FINGERS_ROTATE_CW = "pref_guesture_two_fingers_rotate_cw";
    private static final String KEY_DOUBLE_TAP_TO_TURN_OFF = "pref_guesture_desktop_double_tap_to_turn_off_screen";
    /**
     * Added to a gesture key to form the key of that gesture's shortcut intent URI, in both
     * setGestureIntentUri and getGestureIntentUri.
     */
    private static final String SUFFIX_INTENT = "_intent";

    // Drawer grid defaults ("<key>_sizepref_default_size" are the stored defaults of the drawer grid)
    private static final String KEY_DRAWER_ROWS = "pref_drawer_grid_row";
    private static final String KEY_DRAWER_COLUMNS = "pref_drawer_grid_cloumn";
    private static final String KEY_DRAWER_LANDSCAPE_ROWS = "pref_drawer_landscape_grid_row";
    private static final String KEY_DRAWER_LANDSCAPE_COLUMNS = "pref_drawer_landscape_grid_cloumn";
    /**
     * Added to one of the four drawer grid keys to name where that grid's default size is stored;
     * getInt recognizes exactly these four combined keys.
     */
    private static final String SUFFIX_DEFAULT_SIZE = "_sizepref_default_size";

    private AppSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        // Every accessor goes through the context's default preferences, so all values live in one
        // file, the file that backupSettings copies and resetSettings clears.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void putString(Context context, String key, String value) {
        // The put helpers use commit, which writes to disk before returning, so the value is
        // stored when a setter returns; the success flag it returns is ignored.
        prefs(context).edit().putString(key, value).commit();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).commit();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    private static int getAction(Context context, String key) {
        // Gesture codes are stored as Strings, so this parses them. An unset key gives 0, meaning
        // no action, and a stored value that is not a whole number throws NumberFormatException to
        // the caller.
        return Integer.parseInt(prefs(context).getString(key, "0"));
    }

    // ---- gestures ----

    public static int getSwipeDownAction(Context context) {
        return getAction(context, KEY_SWIPE_DOWN);
    }

    public static int getSwipeUpAction(Context context) {
        return getAction(context, KEY_SWIPE_UP);
    }

    public static int getPinchInAction(Context context) {
        return getAction(context, KEY_PINCH_IN);
    }

    public static int getPinchOutAction(Context context) {
        return getAction(context, KEY_PINCH_OUT);
    }

    public static int getDesktopDoubleTapAction(Context context) {
        return getAction(context, KEY_DESKTOP_DOUBLE_TAP);
    }

    public static int getLongPressMenuButtonAction(Context context) {
        return getAction(context, KEY_LONG_PRESS_MENU);
    }

    public static int getTwoFingersUpAction(Context context) {
        return getAction(context, KEY_TWO_FINGERS_UP);
    }

    public static int getTwoFingersDownAction(Context context) {
        return getAction(context, KEY_TWO_FINGERS_DOWN);
    }

    public static int getTwoFingersRotateCcwAction(Context context) {
        return getAction(context, KEY_TWO_FINGERS_ROTATE_CCW);
    }

    public static int getTwoFingersRotateCwAction(Context context) {
        return getAction(context, KEY_TWO_FINGERS_ROTATE_CW);
    }

    /** The desktop double tap runs its configured action when one is set (code other than 0). */
    public static boolean isDoubleTapActionEnabled(Context context) {
        return getDesktopDoubleTapAction(context) != 0;
    }

    public static boolean isDoubleTapLockEnabled(Context context) {
        // Turning the screen off by double tap is a separate boolean, read independently of the
        // double tap action code, and it is off by default.
        return prefs(context).getBoolean(KEY_DOUBLE_TAP_TO_TURN_OFF, false);
    }

    public static boolean isHomeButtonLockEnabled(Context context) {
        // Off by default, and like the double tap lock, a plain boolean rather than an action
        // code.
        return prefs(context).getBoolean("pref_guesture_home_button_to_turn_off_screen", false);
    }

    /** Stores the action code of a gesture under its preference key. */
    public static void setGestureAction(Context context, String key, String value) {
        // The value is the action code as a String, such as "6" for an app, which getAction parses
        // back to an int.
        putString(context, key, value);
    }

    /** The "pkg;cls;label;" of an app action; key is the gesture key + "_string". */
    public static void putGestureString(Context context, String value, String key) {
        // The arguments come as value, then key, the reverse of setGestureAction, and callers must
        // pass the full key including its "_string" suffix.
        putString(context, key, value);
    }

    public static String getGestureActionString(Context context, String key) {
        // Returns null when unset, unlike getGestureIntentUri, which returns "".
        return prefs(context).getString(key, null);
    }

    /** The intent URI of a shortcut action (code 7); key is the gesture key. */
    public static void setGestureIntentUri(Context context, String key, String uri) {
        // The suffix is added here, so callers pass the bare gesture key: "pref_guesture_swipe_up"
        // stores its URI under "pref_guesture_swipe_up_intent".
        putString(context, key + SUFFIX_INTENT, uri);
    }

    public static String getGestureIntentUri(Context context, String key) {
        return prefs(context).getString(key + SUFFIX_INTENT, "");
    }

    // ---- plain values by key ----

    /** Any String preference, "" when unset (e.g. the "pkg;cls;label;" of pref_sidebar_*). */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setStringPref(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static int getInt(Context context, String key) {
        int def = 0;
        // Only the four default-size keys and the dock icon count get nonzero defaults, and every
        // other key reads 0 when unset. Example: "pref_drawer_grid_cloumn_sizepref_default_size"
        // unset gives 4, and "pref_dock_icons" unset gives 2.
        if ((KEY_DRAWER_ROWS + SUFFIX_DEFAULT_SIZE).equals(key)) {
            def = 5;
        } else if ((KEY_DRAWER_COLUMNS + SUFFIX_DEFAULT_SIZE).equals(key)) {
            def = 4;
        } else if ((KEY_DRAWER_LANDSCAPE_ROWS + SUFFIX_DEFAULT_SIZE).equals(key)) {
            def = 4;
        } else if ((KEY_DRAWER_LANDSCAPE_COLUMNS + SUFFIX_DEFAULT_SIZE).equals(key)) {
            def = 6;
        } else if ("pref_dock_icons".equals(key)) {
            def = 2;
        }
        return prefs(context).getInt(key, def);
    }

    // ---- sidebar ----

    public static void saveFolderNotificationApp(Context context, String key, String value) {
        // Writes the value under whatever key is given, as saveDockNotificationApp does too;
        // saveNotificationApp takes the same two strings in the opposite order.
        putString(context, key, value);
    }

    public static void saveDockNotificationApp(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveNotificationApp(Context context, String value, String key) {
        // Here the value comes before the key, unlike the folder and dock variants above.
        putString(context, key, value);
    }

    public static boolean isSidebarEnabled(Context context) {
        // The sidebar is on unless the user has turned it off.
        return prefs(context).getBoolean("pref_sidebar_enabled", true);
    }

    /** 0x55000000 keeps the sidebar's own background. */
    public static int getSidebarBackgroundColor(Context context) {
        return prefs(context).getInt("pref_sidebar_background_color", 0x55000000);
    }

    /** The sidebar favourites, "flat component;" entries. */
    public static void setSidebarApps(Context context, String apps) {
        // Replaces the whole favourites string at once; getFavoriteApps returns it unchanged, or
        // "" when it is unset.
        putString(context, "pref_sidebar_favorite_apps", apps);
    }

    public static String getFavoriteApps(Context context) {
        return prefs(context).getString("pref_sidebar_favorite_apps", "");
    }

    public static boolean isFlashlightOn(Context context) {
        return prefs(context).getBoolean("pref_sidebar_flashlight_on", false);
    }

    public static void setFlashlightOn(Context context, boolean on) {
        putBoolean(context, "pref_sidebar_flashlight_on", on);
    }

    // ---- drawer ----

    /** The hidden apps, "pkg;" entries. */
    public static String getHiddenApps(Context context) {
        return prefs(context).getString("pref_hidden_apps", "");
    }

    /** The hidden apps as a list of package names. */
    public static ArrayList<String> getSelectedApps(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        // The stored form is "pkg;" entries, so "a;b;" gives [a, b]. Empty parts, from an unset
        // value or doubled separators, are skipped, so an unset value gives an empty list.
        String[] parts = getHiddenApps(context).split(";");
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].isEmpty()) {
                list.add(parts[i]);
            }
        }
        return list;
    }

    /** 0 = A-Z, 1 = newest first, 2 = oldest first, 3 = custom order. */
    public static int getSortOrder(Context context) {
        return prefs(context).getInt("pref_drawer_sort_mode", 0);
    }

    public static void setAppSortMode(Context context, int mode) {
        putInt(context, "pref_drawer_sort_mode", mode);
    }

    public static void markAppOrderChanged(Context context) {
        // This class only ever sets the flag to true; nothing here clears it apart from
        // resetSettings.
        putBoolean(context, "pref_drawer_app_order_changed", true);
    }

    public static boolean isRulerEnabled(Context context) {
        return prefs(context).getBoolean("pref_drawer_ruler", true);
    }

    public static boolean isTabBarHidden(Context context) {
        return prefs(context).getBoolean("pref_drawer_hide_tab_bar", false);
    }

    /** The drawer background alpha 0..255, from the transparency setting. */
    public static int getBackgroundAlpha(Context context) {
        // The transparency is stored as a float from 0 to 1 and scaled to 0..255 with truncation:
        // 0.5f gives (int) 127.5 = 127, and the unset default 1.0f gives 255, fully opaque.
        return (int) (255 * prefs(context).getFloat("pref_alpha", 1.0f));
    }

    public static void setDrawerRows(Context context, int rows) {
        putInt(context, KEY_DRAWER_ROWS, rows);
    }

    public static void setDrawerColumns(Context context, int columns) {
        putInt(context, KEY_DRAWER_COLUMNS, columns);
    }

    public static void setDrawerLandscapeRows(Context context, int rows) {
        putInt(context, KEY_DRAWER_LANDSCAPE_ROWS, rows);
    }

    public static void setDrawerLandscapeColumns(Context context, int columns) {
        putInt(context, KEY_DRAWER_LANDSCAPE_COLUMNS, columns);
    }

    public static void setDrawerIconScale(Context context, float scale) {
        putFloat(context, "pref_drawer_icon_scale", scale);
    }

    public static void setDrawerLabelScale(Context context, float scale) {
        putFloat(context, "pref_drawer_label_scale", scale);
    }

    public static float getDrawerIconScale(Context context) {
        // Icon and label scales both default to 1.0, the unscaled size.
        return prefs(context).getFloat("pref_drawer_icon_scale", 1.0f);
    }

    public static float getDrawerLabelScale(Context context) {
        return prefs(context).getFloat("pref_drawer_label_scale", 1.0f);
    }

    /** The drawer's picked background image (drawer background option 99), "" when none. */
    public static String getBackgroundImage(Context context) {
        return prefs(context).getString("pref_background_image", "");
    }

    // The drawer: its grid size, layout and hidden apps.

    public static int getDrawerRows(Context context) {
        // The drawer grid defaults to 5 rows by 4 columns in portrait and 3 rows by 6 columns in
        // landscape. These getters read the grid keys themselves, not the "_sizepref_default_size"
        // keys that getInt handles.
        return prefs(context).getInt(KEY_DRAWER_ROWS, 5);
    }

    public static int getDrawerColumns(Context context) {
        return prefs(context).getInt(KEY_DRAWER_COLUMNS, 4);
    }

    public static int getDrawerLandscapeRows(Context context) {
        return prefs(context).getInt(KEY_DRAWER_LANDSCAPE_ROWS, 3);
    }

    public static int getDrawerLandscapeColumns(Context context) {
        return prefs(context).getInt(KEY_DRAWER_LANDSCAPE_COLUMNS, 6);
    }

    /** "Horizontal" (pages of a grid), "Vertical" or "Vertical with category" (one list). */
    public static String getDrawerOrientation(Context context) {
        return prefs(context).getString("pref_drawer_orientation", "Horizontal");
    }

    /** The hidden apps from a list of package names, stored as "pkg;" entries. */
    public static void setHiddenApps(Context context, ArrayList<String> packages) {
        StringBuilder sb = new StringBuilder();
        for (String pkg : packages) {
            // Each package is followed by ";", so ["a", "b"] is stored as "a;b;" and
            // getSelectedApps splits it back into the same list; an empty list stores "".
            sb.append(pkg).append(";");
        }
        putString(context, "pref_hidden_apps", sb.toString());
    }

    public static long getGameFolderId(Context context) {
        // -1 when no game folder id has been stored.
        return prefs(context).getLong("pref_game_folder_id", -1L);
    }

    // ---- desktop, dock, folders ----

    /** The drawer grid of the settings' grid dialog (the drawer reads it with getDrawerRows). */
    public static void setGridRows(Context context, int rows) {
        // Writes the same key as setDrawerRows, so whichever of the two setters ran last decides
        // the value.
        putInt(context, KEY_DRAWER_ROWS, rows);
    }

    public static void setGridColumns(Context context, int columns) {
        putInt(context, KEY_DRAWER_COLUMNS, columns);
    }

    public static void setWorkspaceRows(Context context, int rows) {
        putInt(context, "pref_desktop_grid_row", rows);
    }

    public static void setWorkspaceColumns(Context context, int columns) {
        putInt(context, "pref_desktop_grid_cloumn", columns);
    }

    public static void setLandscapeRows(Context context, int rows) {
        putInt(context, "pref_desktop_landscape_grid_row", rows);
    }

    public static void setLandscapeColumns(Context context, int columns) {
        putInt(context, "pref_desktop_landscape_grid_cloumn", columns);
    }

    /** The desktop grid of the orientation. */
    public static int getWorkspaceRows(Context context, boolean landscape) {
        // The desktop grid defaults to 5 rows by 4 columns in portrait and 3 rows by 6 columns in
        // landscape.
        return landscape ? prefs(context).getInt("pref_desktop_landscape_grid_row", 3)
                : prefs(context).getInt("pref_desktop_grid_row", 5);
    }

    public static int getWorkspaceColumns(Context context, boolean landscape) {
        return landscape ? prefs(context).getInt("pref_desktop_landscape_grid_cloumn", 6)
                : prefs(context).getInt("pref_desktop_grid_cloumn", 4);
    }

    /** The hotseat cells: the dock icons choice 0..4 is 3..7 cells. */
    public static int getDockIcons(Context context) {
        // The stored choice is added to 3: the default 2 gives 5 cells, and the choice 4 gives 7.
        return 3 + getInt(context, "pref_dock_icons");
    }

    /** The dock option "Show dock" (shown by default). */
    public static boolean isDockShown(Context context) {
        return prefs(context).getBoolean("pref_dock_enabled", true);
    }

    /** The number a list row stores as text (number of pages, drawer background, dock background); 0 when unset. */
    public static int getListValue(Context context, String key) {
        // Parsed like a gesture code: unset gives 0, and a stored value that is not a whole number
        // throws NumberFormatException.
        return Integer.parseInt(prefs(context).getString(key, "0"));
    }

    /** "Lock desktop": a long press on a desktop or hotseat item does nothing. */
    public static boolean isDesktopLocked(Context context) {
        return prefs(context).getBoolean("pref_lock_desktop", false);
    }

    /** "Show drawer labels" (shown by default). */
    public static boolean isDrawerLabelShown(Context context) {
        return prefs(context).getBoolean("pref_drawer_show_label", true);
    }

    /** The desktop option "labels" (shown by default) or, for the dock, the dock option (hidden by default). */
    public static boolean isLabelShown(Context context, boolean dock) {
        // The two places default differently: desktop labels are shown unless turned off, and dock
        // labels are hidden unless turned on.
        return dock ? prefs(context).getBoolean("pref_dock_labels", false)
                : prefs(context).getBoolean("pref_desktop_labels", true);
    }

    public static void setFolderRows(Context context, int rows) {
        putInt(context, "pref_folder_grid_row", rows);
    }

    public static void setFolderColumns(Context context, int columns) {
        putInt(context, "pref_folder_grid_cloumn", columns);
    }

    public static int getFolderRows(Context context) {
        // Folder grids default to 4 by 4.
        return prefs(context).getInt("pref_folder_grid_row", 4);
    }

    public static int getFolderColumns(Context context) {
        return prefs(context).getInt("pref_folder_grid_cloumn", 4);
    }

    /** 0 = 4x4, 1 = 5x4, 2 = 4x5, 3 = 5x5, 4 = 3x3 (folder grid overlay). */
    public static int getGridSize(Context context) {
        return prefs(context).getInt("pref_grid_size", 0);
    }

    public static float getIconScale(Context context) {
        return prefs(context).getFloat("pref_icon_scale", 1.0f);
    }

    public static void setIconScale(Context context, float scale) {
        putFloat(context, "pref_icon_scale", scale);
    }

    public static float getDesktopIconScale(Context context) {
        return prefs(context).getFloat("pref_desktop_icon_scale", 1.0f);
    }

    public static void setDockIconScale(Context context, float scale) {
        putFloat(context, "pref_dock_icon_scale", scale);
    }

    public static float getDockIconScale(Context context) {
        return prefs(context).getFloat("pref_dock_icon_scale", 1.0f);
    }

    public static void setTextScale(Context context, float scale) {
        putFloat(context, "pref_text_scale", scale);
    }

    public static float getTextScale(Context context) {
        return prefs(context).getFloat("pref_text_scale", 1.0f);
    }

    public static void setOffsetScale(Context context, float scale) {
        putFloat(context, "pref_offset_scale", scale);
    }

    public static void setScale(Context context, float scale) {
        putFloat(context, "pref_scale", scale);
    }

    public static void setAlpha(Context context, float alpha) {
        putFloat(context, "pref_alpha", alpha);
    }

    public static void setIconAlpha(Context context, float alpha) {
        putFloat(context, "pref_icon_alpha", alpha);
    }

    public static float getIconAlpha(Context context) {
        return prefs(context).getFloat("pref_icon_alpha", 1.0f);
    }

    /** Stored inverted: 255 - the seek bar position. */
    public static void setBrightness(Context context, int brightness) {
        putInt(context, "pref_brightness", brightness);
    }

    /** The desktop's dimming 0..255: the seek bar position. */
    public static int getDimming(Context context) {
        // The stored value is 255 minus the seek bar position, so subtracting again gives the
        // position back: stored 200 gives dimming 55, and the unset default 255 gives 0, no
        // dimming.
        return 255 - prefs(context).getInt("pref_brightness", 255);
    }

    public static int getLabelColor(Context context) {
        // The default 0xffffffff is opaque white in ARGB.
        return prefs(context).getInt("pref_label_color", 0xffffffff);
    }

    public static boolean isLabelHidden(Context context) {
        return prefs(context).getBoolean("pref_hide_label", false);
    }

    public static boolean isSearchBarEnabled(Context context) {
        // The search bar and the hidden status bar are both off by default.
        return prefs(context).getBoolean("pref_search_bar_enabled", false);
    }

    public static void setSearchBarEnabled(Context context, boolean enabled) {
        putBoolean(context, "pref_search_bar_enabled", enabled);
    }

    public static boolean isHideStatusBar(Context context) {
        return prefs(context).getBoolean("pref_hide_status_bar", false);
    }

    public static void setHideStatusBar(Context context, boolean hide) {
        putBoolean(context, "pref_hide_status_bar", hide);
    }

    public static boolean isScreenOffResetPending(Context context) {
        return prefs(context).getBoolean("pref_screen_off_reset_pending", false);
    }

    public static void setScreenOffResetPending(Context context, boolean pending) {
        putBoolean(context, "pref_screen_off_reset_pending", pending);
    }

    /** 0 = the app's own wallpaper picker, 1 = the system chooser. */
    public static int getWallpaperPickerMode(Context context) {
        return prefs(context).getInt("pref_wallpaper_picker_mode", 0);
    }

    /** The background image option; "99" is a picked image. */
    public static void saveOption(Context context, String option) {
        putString(context, "pref_image_option", option);
    }

    /** The page scrolling mode is the desktop option "Loop pages": "0" stops at the ends. */
    public static void setDependentMode(Context context, String mode) {
        // Any mode other than "0", including null, turns looping on, because equals is called on
        // the constant.
        putBoolean(context, "pref_desktop_loop", !"0".equals(mode));
    }

    public static void setFlag(Context context, boolean flag) {
        putBoolean(context, "pref_reset_flag", flag);
    }

    public static boolean isPersistentServiceEnabled(Context context) {
        return prefs(context).getBoolean("pref_persistent_service", false);
    }

    /** The value the font list preference stores: "pkgLabel;fontLabel;style;pkgName;fontName". */
    public static String getCustomFont(Context context) {
        // Unset gives "", which the font FontHelper treats as no font chosen, so the layout's own
        // font stays.
        return prefs(context).getString("pref_custom_font", "");
    }

    // ---- themes ----

    public static String getThemePackageName(Context context) {
        // "native" is returned when no theme package has been stored.
        return prefs(context).getString("pref_theme_package", "native");
    }

    public static void setThemePackage(Context context, String pkg) {
        putString(context, "pref_theme_package", pkg);
    }

    public static void setThemeName(Context context, String name) {
        putString(context, "pref_theme_name", name);
    }

    // ---- pro feature and trial ----

    public static boolean isFeatureUnlocked(Context context) {
        // Set only by unlockFeature; this class clears it only through resetSettings.
        return prefs(context).getBoolean("pref_feature_unlocked", false);
    }

    /** Only the installed pro key app unlocks the features. */
    public static boolean canUnlockFeature(Context context) {
        // Uses the same package and permission names as the drawer trial checker's pro key check;
        // the one-day trial is not considered here.
        return AdUtils.hasProKey(context, "com.s8.s8launcher.note8.prokey", "com.s8.s8launcher.note8.PREMIUN_KEY");
    }

    public static void unlockFeature(Context context) {
        putBoolean(context, "pref_feature_unlocked", true);
    }

    /** The one-day trial time stamp: 0 unset, -1 offer clicked, else the install time. */
    public static long getUcTrialTime(Context context) {
        return prefs(context).getLong("pref_uc_trial_time", 0L);
    }

    public static void setUcTrialTime(Context context, long time) {
        // Stored as a long through its own editor and commit, and read back with getLong.
        prefs(context).edit().putLong("pref_uc_trial_time", time).commit();
    }

    // ---- ads and stats ----

    /** Ad configs ";;"-joined: 0 global, 1 US, 2 India. */
    public static String getAdConfig(Context context, int index) {
        // The index is part of the key, so index 1 reads "pref_ad_config_1"; an unset config gives
        // "".
        return prefs(context).getString("pref_ad_config_" + index, "");
    }

    public static String getRecommendAdConfig(Context context, int index) {
        return prefs(context).getString("pref_recommend_ad_config_" + index, "");
    }

    public static void setAdSlot(Context context, int slot, String info) {
        // One key per slot number, so slot 2 writes "pref_ad_slot_2".
        putString(context, "pref_ad_slot_" + slot, info);
    }

    public static boolean isRoundIcon(Context context, String intentStr) {
        // One flag per intent string, appended to the key exactly as given; it is false when never
        // set.
        return prefs(context).getBoolean("pref_round_icon_" + intentStr, false);
    }

    /** "day;hour;label" of the first run. */
    public static String getRetentionStats(Context context) {
        return prefs(context).getString("pref_retention_stats", "");
    }

    public static boolean isRetentionDay1Reported(Context context) {
        return prefs(context).getBoolean("pref_retention_day1_reported", false);
    }

    public static void setRetentionDay1Reported(Context context, boolean reported) {
        putBoolean(context, "pref_retention_day1_reported", reported);
    }

    public static boolean isRetentionDay7Reported(Context context) {
        return prefs(context).getBoolean("pref_retention_day7_reported", false);
    }

    public static void setRetentionDay7Reported(Context context, boolean reported) {
        putBoolean(context, "pref_retention_day7_reported", reported);
    }

    /** Day of year of the last daily stats, -1 before the first. */
    public static int getLastStatsDay(Context context) {
        return prefs(context).getInt("pref_last_stats_day", -1);
    }

    public static void setLastStatsDay(Context context, int day) {
        putInt(context, "pref_last_stats_day", day);
    }

    // ---- backup and reset ----

    /**
     * Copies the settings file into the backup folder under a time-stamped name
     * ("yyyy-MM-dd_kk-mm-ss").
     */
    public static void backupSettings(Context context) {
        // The source is the default preferences file, whose name is built from the package name
        // inside the app's shared_prefs folder.
        File source = new File(context.getApplicationInfo().dataDir,
                "shared_prefs/" + context.getPackageName() + "_preferences.xml");
        File dir = new File(StoragePaths.getBackupDir());
        // The result of mkdirs is not checked; if the folder cannot be made, opening the output
        // throws an IOException, which is caught below.
        dir.mkdirs();
        // "kk" is the hour of day from 1 to 24, so a backup made just after midnight shows 24 as
        // its hour; Locale.US keeps the digits ASCII in any device language.
        String name = new SimpleDateFormat("yyyy-MM-dd_kk-mm-ss", Locale.US).format(new Date());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(new File(dir, name));
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the file, which ends the loop; each chunk of up to
            // 4096 bytes is written as it is read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failure is only printed, so the caller cannot tell whether a backup was written.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static void resetSettings(Context context) {
        // Clears every key in the file, including the unlock flag and the trial time stamp, so all
        // getters then return their defaults.
        prefs(context).edit().clear().commit();
    }
}
